/*
 * Switches the detail player to another source. It saves progress if the player is playing, moves
 * the source adapter's selection and announces the switch. When asked, it then fetches the episode
 * URL as a flow collected in lifecycleScope, loading each result into the next source slot and
 * reporting history.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import com.obvador.framework.R
import com.obvador.framework.fragment.MovieDetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Switches playback to the source at index; a URL is fetched only when an episode is given and
 * shouldFetchUrl is true.
 */
suspend fun MovieDetailFragment.playNextSource(
    index: Int,
    episode: Episode?,
    shouldFetchUrl: Boolean
) {

    // Save the current playback progress before switching source
    if (binding.detailPlayer.isPlaying) {
        val pos = binding.detailPlayer.currentPosition
        val duration = binding.detailPlayer.duration.toString()
        // saveHistory runs on Dispatchers.Main, whatever dispatcher called this function.
        withContext(Dispatchers.Main) {
            saveHistory(pos, duration, false)
        }
    }

    mPlayerSourceAdapter.refreshSelection(mPlayerSourceAdapter.currentIndex)
    mPlayerSourceAdapter.selectIndex(index)
    Timber.d("play next source")
    showMessage(FrameworkData.context.getString(R.string.switch_source_to) + mPlayerSourceAdapter.getTitleAt(index))
    this.updateSourceState(index,true)


    episode?.let { episode ->
        if (shouldFetchUrl) {
            // The episode is recorded before fetching, and recorded again in catch if the fetch
            // fails.
            recordEpisode(episode.id)
            source.fetchUrl(episode, null)
                .catch { recordEpisode(episode.id); Timber.d(it.toString()) }
                .onEach { item ->
                    Timber.d(item.toString())
                    // flowOn moves fetchUrl, catch and onEach onto IO; launching in lifecycleScope
                    // hands this work back to that scope's dispatcher.
                    lifecycleScope.launch {
                        try {
                            // Results load into the slot after the current one, e.g. current index
                            // 2 puts the item at 3.
                            val nextIndex: Int = mPlayerSourceAdapter.currentIndex + 1
                            lifecycleScope.launch {
                                loadEpisodeAt(nextIndex, item)
                            }
                            mPlayerSourceAdapter.scrollTo(nextIndex)
                        } catch (e: Exception) {
                            // On failure the item goes to handleFailure and the list scrolls to
                            // its last entry.
                            handleFailure(item)
                            mPlayerSourceAdapter.scrollTo(mPlayerSourceAdapter.items.size - 1)
                        }
                        try {
                            // The reported title joins the current series entry's title with the
                            // episode title; errors from reporting are only logged.
                            HistoryReporter.report(
                                source.id,
                                mSeriesAdapter.items[mSeriesAdapter.currentIndex].title + episode.title,
                                episode.permId
                            )
                        } catch (e: Exception) {
                            Timber.d(e)
                        }
                    }
                }.flowOn(Dispatchers.IO)
                .launchIn(lifecycleScope)
        }
    }
}
