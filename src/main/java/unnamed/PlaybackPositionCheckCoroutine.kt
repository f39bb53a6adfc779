/*
 * Saves the detail player's position and duration to history on the IO dispatcher when it is
 * playing, then always refreshes the detail view on the main dispatcher.
 */
package unnamed

import com.obvador.framework.fragment.MovieDetailFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun savePositionAndRefresh(fragment: MovieDetailFragment) {
    fragment.binding.apply {

        if (detailPlayer.isPlaying) {
            // Position and duration are read before switching to IO, so the player is queried on
            // the caller's thread.
            val currentPosition = detailPlayer.currentPosition
            val durationString = detailPlayer.duration.toString()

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
