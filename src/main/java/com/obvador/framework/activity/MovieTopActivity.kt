/*
 * Lists top-rated videos for one source at a time, with a row of tabs to switch between sources.
 * titles and ids are parallel lists: applySource draws one tab per title and reads the id at the
 * same index. It also cancels the previous load and collects the chosen source's ranking flow into
 * listAdapter. Tapping a tab stores its id under "movie_top_source" and calls applySource again.
 * openItem sends items of source -1 to DoubanDetailActivity and items of every other source to the
 * movie detail screen.
 */
package com.obvador.framework.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvador.framework.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AppSettings
import unnamed.BaseActivity
import unnamed.Filter
import unnamed.Meiju
import unnamed.PreferenceStore
import unnamed.TextListAdapter
import unnamed.VodItem
import unnamed.initData

/** Top list: one tab per source (Douban is id -1), listing that source's best-rated videos. */
class MovieTopActivity : BaseActivity() {
    /**
     * titles[i] and ids[i] describe the same source, so ids must be at least as long as titles.
     */
    val titles = mutableListOf<String>()
    val ids = mutableListOf<Long>()
    /**
     * The source whose list is shown. It starts at -1 and changes only in applySource.
     */
    var currentId = -1L
        private set
    private val listAdapter = TextListAdapter<VodItem> { it.name }
    /**
     * Holds the running list collection so that a tab switch can cancel it before the next one
     * starts.
     */
    private var listJob: Job? = null

    override fun createContentView(): View = layoutInflater.inflate(R.layout.activity_movie_top, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.movie_top_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
        }
        listAdapter.setOnItemClickListener { _, _, position -> openItem(listAdapter.getItem(position)) }
        lifecycleScope.launch(Dispatchers.IO) { initData() }
    }

    /** Shows the tabs with [id] selected (the first one when [id] has no tab) and lists its videos. */
    fun applySource(id: Long) {
        // An unknown id falls back to the first tab: with ids [-1, 5], an id of 9 gives -1. With
        // no tabs at all, the id is kept as given.
        currentId = if (id in ids || ids.isEmpty()) id else ids[0]
        val tabs = findViewById<LinearLayout>(R.id.movie_top_tabs)
        tabs.removeAllViews()
        titles.forEachIndexed { i, title ->
            tabs.addView(TextView(this).apply {
                text = title
                setPadding(24, 16, 24, 16)
                // Selection is matched by id, so only the tab whose id equals currentId is drawn
                // selected and bold.
                isSelected = ids[i] == currentId
                setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
                setOnClickListener {
                    PreferenceStore.setLongValue("movie_top_source", ids[i])
                    applySource(ids[i])
                }
            })
        }
        // Cancelling before clearing matters: otherwise batches still coming from the former
        // source's flow could land in the new list after setList(null).
        listJob?.cancel()
        listAdapter.setList(null)
        // Only a Meiju config is asked for a ranking. For any other config, or none, the tabs stay
        // and the list is left empty.
        val source = AppSettings.INSTANCE.getSourceConfig(currentId) as? Meiju ?: return
        // Requests page 1 with the "ranking" filter. Each emitted batch is appended with addData,
        // so several emissions build one list.
        listJob = source.videosByFilters(listOf(Filter("ranking", "评分")), 1)
            .onEach { listAdapter.addData(it) }
            .catch { Timber.d(it) }
            .launchIn(lifecycleScope)
    }

    private fun openItem(item: VodItem) {
        // Items of source -1 go to DoubanDetailActivity together with their score, which that
        // screen shows as a header line. Items of other sources open the detail fragment directly.
        if (currentId == -1L) {
            startActivity(Intent(this, DoubanDetailActivity::class.java)
                .putExtra("vod_id", item.id).putExtra("source_id", currentId).putExtra("score", item.score))
        } else {
            CommonFragmentActivity.open(this, CommonFragmentActivity.TYPE_MOVIE_DETAIL,
                bundleOf("vod_id" to item.id, "source_id" to currentId))
        }
    }
}
