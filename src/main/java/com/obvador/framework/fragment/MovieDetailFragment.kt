package com.obvador.framework.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvador.framework.R
import com.obvador.framework.databinding.FragmentMovieDetailBinding
import com.obvador.framework.db.PlayHistory
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AppSettings
import unnamed.showChangePlayCoreDialog
import unnamed.Episode
import unnamed.reportCurrentEpisode
import unnamed.SourceEntry
import unnamed.VideoInfo
import unnamed.playNextSource
import unnamed.savePlayHistory

/**
 * A video of a source (arguments "vod_id" and "source_id"): the player, the video's play entries
 * (picking one switches the source) and its series list. Play progress is kept as a PlayHistory row.
 */
class MovieDetailFragment : Fragment() {
    lateinit var binding: FragmentMovieDetailBinding
    lateinit var source: SourceEntry
    lateinit var mVideo: VideoInfo
    lateinit var mPlayerSourceAdapter: EpisodeAdapter
    lateinit var mSeriesAdapter: EpisodeAdapter
    lateinit var currentHistory: PlayHistory
    var isSeries = false
    var isLoadingEpisode = false
    var isEpisodeError = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMovieDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        source = AppSettings.INSTANCE.getSourceConfig(requireArguments().getLong("source_id"))
        binding.detailSources.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.detailSeries.layoutManager = LinearLayoutManager(context)
        binding.detailPlayer.setOnPreparedListener {
            // The new entry resumes where the last one was saved.
            binding.detailPlayer.seekTo(currentHistory.position.toInt())
            reportCurrentEpisode()
        }
        binding.detailPlayer.setOnErrorListener { _, what, extra ->
            handleFailure("player error $what/$extra")
            true
        }
        binding.detailChangeCore.setOnClickListener {
            lifecycleScope.launch { showChangePlayCoreDialog(this@MovieDetailFragment) }
        }
        loadDetail()
    }

    override fun onPause() {
        super.onPause()
        if (!::mVideo.isInitialized) return
        if (binding.detailPlayer.isPlaying) {
            currentHistory.position = binding.detailPlayer.currentPosition.toLong()
        }
        // Not cancelled when the screen is destroyed right after, so the row is written.
        lifecycleScope.launch(NonCancellable) { savePlayHistory() }
    }

    /** Loads the video and its entries from the source, and the saved history of the video. */
    fun loadDetail() {
        source.detail(requireArguments().getString("vod_id")!!)
            .onEach { showVideo(it) }
            .catch { handleFailure(it.toString()) }
            .launchIn(lifecycleScope)
    }

    private fun showVideo(video: VideoInfo) {
        mVideo = video
        isSeries = video.isSeries
        currentHistory = AppSettings.INSTANCE.getDaoSession().getPlayHistoryDao().loadAll()
            .firstOrNull { it.vodId == video.id && it.sourceId == video.sourceId }
            ?: PlayHistory(vodId = video.id, title = video.name, sourceId = video.sourceId, updatedAt = System.currentTimeMillis())
        // Newest first: the report counts list positions from the end (reportCurrentEpisode).
        val entries = video.episodes.asReversed()
        mPlayerSourceAdapter = EpisodeAdapter(entries, ::playEntry)
        mSeriesAdapter = EpisodeAdapter(entries, ::playEntry)
        binding.detailTitle.text = video.name
        binding.detailSources.adapter = mPlayerSourceAdapter
        binding.detailSeries.adapter = mSeriesAdapter
    }

    /** Picking an entry in either list selects it in the series list (the report title) and plays it. */
    private fun playEntry(index: Int) {
        mSeriesAdapter.refreshSelection(mSeriesAdapter.currentIndex)
        mSeriesAdapter.selectIndex(index)
        lifecycleScope.launch {
            playNextSource(index, mSeriesAdapter.items[index], true)
        }
    }

    fun showMessage(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    /** Shows the chosen entry; until its URL is loaded no play report is sent. */
    fun updateSourceState(index: Int, loading: Boolean) {
        isLoadingEpisode = loading
        binding.detailSourceState.text = mPlayerSourceAdapter.getTitleAt(index)
    }

    /** The history remembers the episode being played. */
    fun recordEpisode(id: Long) {
        currentHistory.episode = mVideo.episodes.first { it.id == id }.title
    }

    /** Plays the fetched URL in the player; index is the player list position it is meant for. */
    fun loadEpisodeAt(index: Int, url: String) {
        Timber.d("load episode %d: %s", index, url)
        isLoadingEpisode = false
        isEpisodeError = false
        binding.detailPlayer.setVideoPath(url)
        binding.detailPlayer.start()
    }

    fun handleFailure(reason: String) {
        Timber.d(reason)
        isEpisodeError = true
        isLoadingEpisode = false
        showMessage(getString(R.string.load_failed))
    }

    /** Stores the player position and the duration in the history. */
    fun saveHistory(position: Int, duration: String, touch: Boolean) {
        currentHistory.position = position.toLong()
        updatePlayHistory(currentHistory, duration, touch)
    }

    /** Writes the row; touch moves it to now, so the history list shows it first. */
    fun updatePlayHistory(history: PlayHistory, duration: String, touch: Boolean) {
        history.duration = duration
        if (touch) {
            history.updatedAt = System.currentTimeMillis()
        }
        AppSettings.INSTANCE.getDaoSession().getPlayHistoryDao().insertOrReplace(history)
    }

    /** One line per entry; the current one is bold. */
    class EpisodeAdapter(val items: List<Episode>, private val onPick: ((Int) -> Unit)?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var currentIndex = 0
        private var recyclerView: RecyclerView? = null

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            this.recyclerView = recyclerView
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context)
            view.setPadding(24, 16, 24, 16)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView as TextView
            view.text = items[position].title
            view.setTypeface(null, if (position == currentIndex) Typeface.BOLD else Typeface.NORMAL)
            view.setOnClickListener { onPick?.invoke(holder.bindingAdapterPosition) }
        }

        override fun getItemCount() = items.size

        fun refreshSelection(index: Int) = notifyItemChanged(index)

        fun selectIndex(index: Int) {
            currentIndex = index
            notifyItemChanged(index)
        }

        fun getTitleAt(index: Int) = items[index].title

        fun scrollTo(index: Int) {
            recyclerView?.scrollToPosition(index)
        }
    }

    companion object {
        /** Loads the detail again (after the play core changed). */
        @JvmStatic
        fun refreshDetail(fragment: MovieDetailFragment) {
            fragment.loadDetail()
        }
    }
}
