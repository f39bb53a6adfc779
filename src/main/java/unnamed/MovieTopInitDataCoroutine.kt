/*
 * Fills the screen's titles and ids lists from the Douban entry and the featured sources, checks
 * the saved source against them, then applies it on the main thread.
 */
package unnamed

import com.obvador.framework.R
import com.obvador.framework.activity.MovieTopActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun MovieTopActivity.initData(){
    titles.clear()
    // The Douban entry takes id -1, keeping ids index-aligned with titles.
    if (AppSettings.showDouban) titles.add(getString(R.string.douban)).also {
        ids.add(
            -1
        )
    }
    for (value in AppSettings.getFeaturedSourceIds()) {
        ids.add(value.toLong())
        titles.add(AppSettings.INSTANCE.getSourceFromName(value.toLong()))
    }
    var sourceId = PreferenceStore.getLongValue("movie_top_source", -1)
    // Fall back to the first available source when the saved one no longer exists
    if ((sourceId != -1L) && !ids.contains(sourceId)) {
        Timber.i("reset movie_top_source")
        sourceId = ids[0]
        PreferenceStore.setLongValue("movie_top_source", sourceId)
    }
    withContext(Dispatchers.Main) { applySource(sourceId) }
}
