/*
 * Drives the movie detail screen end to end under Robolectric against a stub server. The setup
 * opens the main screen, taps the first entry of the All list and builds the detail activity from
 * the intent that tap started. The tests then pick sources and series entries and fake the
 * player's prepared and error callbacks. They check the URL played, the reports the server
 * received, the single play history row and the analytics events. Every test relies on the setup
 * having waited until the source list shows the three entries of series 101.
 */
package com.obvador.framework.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsPlugin
import com.google.gson.JsonParser
import com.obvador.framework.R
import com.obvador.framework.activity.CommonFragmentActivity
import com.obvador.framework.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppSettings
import unnamed.PluginRegistry
import unnamed.StubServerRule
import unnamed.waitFor

@RunWith(RobolectricTestRunner::class)
class MovieDetailFragmentTest {
    /**
     * JUnit rule around the stub server; its url() prefixes every expected media path and its
     * reports() holds, in arrival order, what the screen sent.
     */
    @get:Rule val stub = StubServerRule()
    /**
     * A getter, so each use reads the rule's current server.
     */
    private val server get() = stub.server
    private lateinit var screen: ActivityController<CommonFragmentActivity>
    private lateinit var fragment: MovieDetailFragment
    /**
     * Re-evaluated on each use; the shadow exposes the player's videoPath and listeners and lets
     * the test set a duration without real media.
     */
    private val player get() = shadowOf(fragment.binding.detailPlayer)

    @Before
    fun open() {
        // From the All tab: its first movie is the series 101 (three entries).
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val movies = main.findViewById<RecyclerView>(R.id.movie_all_movies)
        waitFor { movies.childCount > 0 }
        movies.getChildAt(0).performClick()
        // The detail activity is built from the exact intent the tap started, so whatever extras
        // the tap put in it reach the fragment.
        screen = Robolectric.buildActivity(CommonFragmentActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        // single() fails the setup unless the activity hosts exactly one fragment.
        fragment = screen.get().supportFragmentManager.fragments.single() as MovieDetailFragment
        waitFor { fragment.binding.detailSources.childCount == 3 }
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for a position that is
     * not laid out, and the !! on the click line would then throw.
     */
    private fun pick(index: Int, list: RecyclerView = fragment.binding.detailSources) {
        list.scrollToPosition(index)
        waitFor { list.findViewHolderForAdapterPosition(index) != null }
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    /**
     * single() fails if the history table holds no row or more than one, so every save in a test
     * must update the same row.
     */
    private fun history() = AppSettings.database.getPlayHistoryDao().loadAll().single()

    /**
     * Parses the i-th raw report, counted from 0 in arrival order, as a JSON object.
     */
    private fun report(i: Int) = JsonParser.parseString(server.reports()[i]).asJsonObject

    @Test
    fun switchSourceReportSaveAndChangeCore() {
        assertEquals("夜巡者", fragment.binding.detailTitle.text.toString())
        // Position 1 is the second source, which the toast names 第2集.
        pick(1)
        assertEquals(1, fragment.mPlayerSourceAdapter.currentIndex)
        assertEquals("Switching to source 第2集", ShadowToast.getTextOfLatestToast())
        waitFor { player.videoPath == server.url() + "/media/101-2.mp4" }
        // The duration is set before the prepared callback so that the screen sees a 90000 ms
        // video; the last assertion reads this value back as "90000".
        player.setDuration(90000)
        player.onPreparedListener.onPrepared(null)
        // A single prepared callback with a URL loaded yields exactly one report, whose status
        // field is 2.
        waitFor { server.reports().size == 1 }
        assertEquals(2, report(0)["status"].asInt)
        // Switching while playing saves the position first.
        fragment.binding.detailPlayer.seekTo(5000)
        pick(2)
        waitFor { player.videoPath == server.url() + "/media/101-1.mp4" }
        // The saved row carries the entry being left (第2集) and its 5000 ms position, not the newly
        // picked one.
        assertEquals(5000L, history().position)
        assertEquals("第2集", history().episode)
        // Change core: the dialog, then its confirm saves the position and reloads the detail.
        fragment.binding.detailChangeCore.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog's texts and buttons are found by walking its whole decor view tree.
        val views = views(ShadowDialog.getLatestDialog().window!!.decorView)
        val texts = views.filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.containsAll(listOf(fragment.getString(R.string.change_play_core_title), fragment.getString(R.string.change_play_core_content))))
        // The old adapter is kept so that the reload after confirm can be detected by identity,
        // since the fragment installs a new adapter object.
        val adapter = fragment.mPlayerSourceAdapter
        // Seeking just before the confirm shows that the position is saved at confirm time: 7000,
        // not the earlier 5000.
        fragment.binding.detailPlayer.seekTo(7000)
        views.filterIsInstance<Button>().single { it.text.toString() == fragment.getString(android.R.string.ok) }.performClick()
        waitFor { fragment.mPlayerSourceAdapter !== adapter }
        assertEquals(7000L, history().position)
        // Leaving keeps the position and the duration.
        fragment.binding.detailPlayer.seekTo(8000)
        // Pausing the activity alone must store the latest position.
        screen.pause()
        waitFor { history().position == 8000L }
        assertEquals("90000", history().duration)
    }

    /**
     * Returns the view followed by all its descendants, depth first.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun seriesNewestFirstReportsThePickedEntryAndNoReportWhileLoadingOrInError() {
        // Picking position 0 starts loading that entry's URL, so the prepared callback just below
        // arrives while the screen is still loading.
        pick(0)
        // The URL has not arrived yet: still loading, no report.
        player.onPreparedListener.onPrepared(null)
        waitFor { player.videoPath != null }
        // After a player error: no report either.
        player.onErrorListener.onError(null, 1, 0)
        player.onPreparedListener.onPrepared(null)
        // A fresh pick recovers from the error, and the wait lets the episode load finish before
        // the prepared callback that should report.
        pick(0)
        waitFor { !fragment.isLoadingEpisode }
        player.onPreparedListener.onPrepared(null)
        waitFor { server.reports().isNotEmpty() }
        Thread.sleep(200) // time for any stray report to arrive
        // Exactly one report proves the two earlier prepared callbacks sent nothing.
        assertEquals(1, server.reports().size)
        // Newest first: position 0 is 第3集; the report carries the server's number of it.
        assertEquals(server.url() + "/media/101-3.mp4", player.videoPath)
        // The source list shows mVideo.episodes in reverse: display position 0 is episodes[2], and
        // display position 2 is episodes[0].
        assertEquals(fragment.mVideo.episodes[2].episode, report(0)["episode"].asInt)
        // Picking in the series list selects and plays that entry; the report names it.
        pick(2, fragment.binding.detailSeries)
        assertEquals(2, fragment.mSeriesAdapter.currentIndex)
        waitFor { player.videoPath == server.url() + "/media/101-1.mp4" }
        player.onPreparedListener.onPrepared(null)
        waitFor { server.reports().size == 2 }
        assertEquals(fragment.mVideo.episodes[0].episode, report(1)["episode"].asInt)
        // The single AnalyticsPlugin among the registered plugins records events as (name, params)
        // pairs; only play_source events are kept.
        val plays = PluginRegistry.plugins!!.filterIsInstance<AnalyticsPlugin>().single().events.filter { it.first == "play_source" }
        assertEquals("第1集第1集", plays.last().second["title"])
    }
}
