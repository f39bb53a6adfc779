/*
 * Resets the fragment's section map and refills it from the first page of the source configured
 * for typeId. A loading view is shown on the main thread and a fixed recommend category is
 * inserted. The page flow then runs on IO and is collected in the fragment's lifecycle scope, so
 * initData returns before any sections arrive.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import com.obvador.framework.R
import com.obvador.framework.fragment.movie.MovieAllFragment
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun MovieAllFragment.initData() {
    withContext(Dispatchers.Main) {
        showLoading()
    }
    // Cleared before the recommend entry is put, so that entry is the first key added on each
    // call.
    sections.clear()
    val lang = AppSettings.INSTANCE.getSourceLocaleLanguage() ?: Locale.CHINESE.language
    val sources = AppSettings.INSTANCE.getIdsByType(lang, 4)
    Timber.d("sources contains $typeId: ${sources.contains(typeId)}")
    val reco = MovieCategory("0", getString(R.string.recommend))
    sections.put(reco.title, reco)
    val source = AppSettings.INSTANCE.getSourceConfig(typeId)
    // The first catch sees only errors from pageOf. The second catch below sees errors thrown
    // inside onEach.
    source.pageOf(1, null)
        .catch {
            withContext(Dispatchers.Main) {
                showError()
            }
        }
        .onEach {
            if(it == null || it.title == null || it.title.isNullOrBlank()) {
                Timber.d("onEach section: ${it.toString()}")
                return@onEach
            }
            // Titles are the map keys, so a later section with a title already present replaces
            // the earlier one.
            if (it.title.contains("推荐") || it.title.contains("热门") || it.title.contains("全部")) {
                Timber.d("onEach section title contains 推荐|热门|全部: ${it.toString()}")
                return@onEach
            }

            // VIP and welfare sections are added only when the play sensor setting is enabled.
            if (!AppSettings.INSTANCE.isPlaySensorEnabled() && (it.title.contains("VIP会员") || it.title.contains("福利"))) {
                Timber.d("onEach section title is 福利 / VIP会员, not need to add: ${it.title}")
                return@onEach
            }
            Timber.d("onEach section, sourceName = ${it.source} ${AppSettings.INSTANCE.getSourceFromName(it.source)} add to sections: ${it.title}")
            sections.put(it.title, it)
        }
        .catch {
            withContext(Dispatchers.Main) {
                showError()
                // After an error in onEach, section loading is launched again in the lifecycle
                // scope.
                lifecycleScope.launch {
                    loadMovieSections()
                }
            }
        }
        .flowOn(Dispatchers.IO)
        .launchIn(lifecycleScope)
}
