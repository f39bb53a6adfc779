package unnamed

import com.obvador.framework.fragment.MovieDetailFragment
import com.obvador.framework.databinding.FragmentMovieDetailBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun savePositionAndRefresh(fragment: MovieDetailFragment) {
    (fragment.binding as FragmentMovieDetailBinding).apply {

        // History is saved only while playing. Position and duration are read before switching to
        // IO. The refresh below always runs.
        if (detailPlayer.isPlaying) {
            val currentPosition = detailPlayer.currentPosition
            val duration = detailPlayer.duration
            val durationString = duration.toString()

            withContext(Dispatchers.IO) {
                fragment.saveHistory(
                    currentPosition,
                    durationString,
                    false,
                )
            }

        }

        withContext(Dispatchers.Main) {
            MovieDetailFragment.refreshDetail(fragment)
        }
    }
}
