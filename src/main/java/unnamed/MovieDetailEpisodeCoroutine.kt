/*
 * Reports the episode currently selected in the player source list for the fragment's video,
 * sending play status 2 off the main thread.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import com.obvador.framework.fragment.MovieDetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

internal fun MovieDetailFragment.reportCurrentEpisode() {
    try {
        val position = mPlayerSourceAdapter.currentIndex
        // A current index past the end of the list skips reporting.
        if(position >= mPlayerSourceAdapter.items.size)
            return
        val video = mVideo.copy()
        // For a series, the index counts from the end of the series list. With 10 items and
        // position 2, the episode index is 7.
        val index = if(isSeries){ mSeriesAdapter.items.size - 1 - position }else{position}
        val episode = mPlayerSourceAdapter.items[position].copy()
        episode.episode = index
        // Nothing is reported while an episode is loading or has failed.
        if(!isLoadingEpisode && !isEpisodeError)
            lifecycleScope.launch(Dispatchers.Default){
                reportEpisode(episode, video)
            }
    }catch (e: Exception){
        Timber.e(e)
    }
}

private fun MovieDetailFragment.reportEpisode(episode: Episode, video: VideoInfo) {
    Timber.d("Episode: ${episode.toString()}")
    try {
        // Report failures are logged and not rethrown.
        source.report(video, episode, PlayStatus(status = 2))
    } catch (e: Exception) {
        Timber.e(e)
    }
}
