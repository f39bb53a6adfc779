/*
 * Once the view is created, sets up a section list and a movie list and starts initData, which
 * fills sections. Each put posts showSections to the view's thread, and the first section to
 * arrive has its movies loaded. Tapping a section runs showMovies, which cancels the previous
 * fetch and streams the first page for that section. Tapping a movie opens the detail screen with
 * this tab's typeId as its source. showLoading and showError toggle the status views.
 */
package com.obvador.framework.fragment.movie

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvador.framework.R
import com.obvador.framework.activity.CommonFragmentActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AppSettings
import unnamed.Filter
import unnamed.Meiju
import unnamed.initData
import unnamed.MovieCategory
import unnamed.TextListAdapter
import unnamed.VodItem

/** Home tab: the sections of the source "type_id" and the movies of the chosen section. */
class MovieAllFragment : Fragment() {
    /**
     * Read on each access. Without arguments, or without the key, it is 0.
     */
    val typeId: Long get() = arguments?.getLong("type_id") ?: 0L

    /** Filled from an IO thread by initData; each put redraws the section list. */
    val sections = object : LinkedHashMap<String?, MovieCategory>() {
        // The lock is on the map itself, as is the copy in showSections, so a put from the loading
        // thread cannot change the map while the main thread reads it. The redraw is posted to the
        // view and is skipped when there is no view.
        @Synchronized
        override fun put(key: String?, value: MovieCategory): MovieCategory? =
            super.put(key, value).also { view?.post { showSections() } }

        @Synchronized
        override fun clear() = super.clear()
    }

    private val sectionAdapter = TextListAdapter<MovieCategory> { it.title }
    private val movieAdapter = TextListAdapter<VodItem> { it.name }
    /**
     * Holds the section whose movies are shown. It stays null until the first section arrives,
     * which lets showSections auto-pick only once.
     */
    private var selected: MovieCategory? = null
    /**
     * Holds the running fetch, so that picking a new section can cancel it.
     */
    private var moviesJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_movie_all, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.movie_all_sections).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = sectionAdapter
        }
        view.findViewById<RecyclerView>(R.id.movie_all_movies).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = movieAdapter
        }
        sectionAdapter.setOnItemClickListener { _, _, position -> showMovies(sectionAdapter.getItem(position)) }
        // MovieDetailFragment reads this typeId as its source_id.
        movieAdapter.setOnItemClickListener { _, _, position ->
            CommonFragmentActivity.open(requireContext(), CommonFragmentActivity.TYPE_MOVIE_DETAIL,
                bundleOf("vod_id" to movieAdapter.getItem(position).id, "source_id" to typeId))
        }
        // The launch is tied to the fragment's lifecycle, so loading stops when the fragment is
        // destroyed.
        lifecycleScope.launch { loadMovieSections() }
    }

    suspend fun loadMovieSections() = initData()

    fun showLoading() {
        view?.findViewById<View>(R.id.movie_all_loading)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.movie_all_error)?.visibility = View.GONE
    }

    /**
     * Hides the spinner and shows the error view. A later showSections hides the spinner but
     * leaves the error view as it is.
     */
    fun showError() {
        view?.findViewById<View>(R.id.movie_all_loading)?.visibility = View.GONE
        view?.findViewById<View>(R.id.movie_all_error)?.visibility = View.VISIBLE
    }

    private fun showSections() {
        // Copying under the lock gives a snapshot the adapter can keep while puts go on.
        val list = synchronized(sections) { sections.values.toList() }
        view?.findViewById<View>(R.id.movie_all_loading)?.visibility = View.GONE
        sectionAdapter.setList(list)
        // For example, if sections A and then B arrive, A's put selects A and loads its movies,
        // while B's put only redraws the section list.
        if (selected == null) list.firstOrNull()?.let(::showMovies)
    }

    /** The recommend entry ("0") lists every movie; a section lists its own. */
    private fun showMovies(category: MovieCategory) {
        selected = category
        // Cancelling first stops a slower earlier fetch from appending its movies after the new
        // section's.
        moviesJob?.cancel()
        movieAdapter.setList(null)
        // Any source that is not a Meiju leaves the movie list empty.
        val source = AppSettings.INSTANCE.getSourceConfig(typeId) as? Meiju ?: return
        // For example, a section with id "5" titled "Drama" gives one filter, classify = "Drama".
        val filters = if (category.id == "0") null else listOf(Filter("classify", category.title ?: ""))
        // Only page 1 is requested. Each emitted batch is appended, and a failure is only logged,
        // keeping the movies already shown.
        moviesJob = source.videosByFilters(filters, 1)
            .onEach { movieAdapter.addData(it) }
            .catch { Timber.d(it) }
            .launchIn(lifecycleScope)
    }
}
