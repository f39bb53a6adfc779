/*
 * Shows one video from the source named by "source_id": a header built from the video's name and
 * the "score" extra, with the episode titles listed below it. onCreate wires the RecyclerView to
 * mCommonAdapter and calls reload. reload collects the source's detail flow on lifecycleScope and
 * fills both the header and the list from each emitted value. Tapping an episode stores its
 * position in currentIndex and opens the movie detail screen with the same vod_id and source_id.
 */
package com.obvador.framework.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvador.framework.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AppSettings
import unnamed.BaseActivity
import unnamed.Episode
import unnamed.TextListAdapter
import unnamed.cleanData

/** Detail of a Douban-listed video ("vod_id", "source_id", "score"): a header and its episodes. */
class DoubanDetailActivity : BaseActivity() {
    val dataList = mutableListOf<Episode>()
    /** Lines of the header: name and Douban score. */
    val secondaryList = mutableListOf<String>()
    /** The episode chosen last. */
    var currentIndex = 0
    val mCommonAdapter = TextListAdapter(dataList) { it.title }
    /**
     * Both ids are read from the intent on each access, and missing extras fall back to defaults,
     * -1 for source_id.
     */
    private val vodId get() = intent.getStringExtra("vod_id") ?: ""
    private val sourceId get() = intent.getLongExtra("source_id", -1L)

    override fun createContentView(): View = layoutInflater.inflate(R.layout.activity_douban_detail, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.douban_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mCommonAdapter
        }
        mCommonAdapter.setOnItemClickListener { _, _, position ->
            currentIndex = position
            CommonFragmentActivity.open(this, CommonFragmentActivity.TYPE_MOVIE_DETAIL,
                bundleOf("vod_id" to vodId, "source_id" to sourceId))
        }
        reload()
    }

    /** Clears the lists and the adapter, then loads the detail again. */
    fun reload() {
        // The collection runs on lifecycleScope, so it ends when the activity is destroyed. Flow
        // errors are only logged, and the list then keeps whatever it showed before.
        lifecycleScope.launch {
            cleanData(this@DoubanDetailActivity)
            AppSettings.INSTANCE.getSourceConfig(sourceId).detail(vodId)
                .catch { Timber.d(it) }
                .collect { info ->
                    secondaryList.add(info.name)
                    intent.getStringExtra("score")?.let { secondaryList.add(getString(R.string.douban) + " " + it) }
                    mCommonAdapter.addHeaderView(TextView(this@DoubanDetailActivity).apply {
                        text = secondaryList.joinToString("\n")
                    })
                    // Replaces the episode rows with the episodes of this emission.
                    mCommonAdapter.setList(info.episodes)
                }
        }
    }
}
