package com.obvador.framework.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.gson.JsonParser
import com.obvador.framework.R
import com.obvador.framework.activity.CommonFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppSettings
import unnamed.StubServerRule
import unnamed.waitFor

@RunWith(RobolectricTestRunner::class)
class MovieDetailFragmentTest {
    @get:Rule val stub = StubServerRule()
    private val server get() = stub.server
    private lateinit var screen: ActivityController<CommonFragmentActivity>
    private lateinit var fragment: MovieDetailFragment
    private val player get() = shadowOf(fragment.binding.detailPlayer)

    @Before
    fun open() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, CommonFragmentActivity::class.java).putExtra("type", CommonFragmentActivity.TYPE_MOVIE_DETAIL)
            .putExtra("vod_id", "101").putExtra("source_id", 10L)
        screen = Robolectric.buildActivity(CommonFragmentActivity::class.java, intent).setup()
        fragment = screen.get().supportFragmentManager.fragments.single() as MovieDetailFragment
        waitFor { fragment.binding.detailSources.childCount == 3 }
    }

    private fun pick(index: Int) = fragment.binding.detailSources.findViewHolderForAdapterPosition(index)!!.itemView.performClick()

    private fun history() = AppSettings.database.getPlayHistoryDao().loadAll().single()

    private fun report(i: Int) = JsonParser.parseString(server.reports()[i]).asJsonObject

    @Test
    fun switchSourceReportSaveAndChangeCore() {
        assertEquals("夜巡者", fragment.binding.detailTitle.text.toString())
        pick(1)
        assertEquals(1, fragment.mPlayerSourceAdapter.currentIndex)
        assertEquals(fragment.getString(R.string.switch_source_to) + "第2集", ShadowToast.getTextOfLatestToast())
        waitFor { player.videoPath == server.url() + "/media/101-2.mp4" }
        player.setDuration(90000)
        player.onPreparedListener.onPrepared(null)
        waitFor { server.reports().size == 1 }
        assertEquals(2, report(0)["status"].asInt)
        // Switching while playing saves the position first.
        fragment.binding.detailPlayer.seekTo(5000)
        pick(2)
        waitFor { player.videoPath == server.url() + "/media/101-3.mp4" }
        assertEquals(5000L, history().position)
        assertEquals("第2集", history().episode)
        // Change core: the dialog, then its confirm saves the position and reloads the detail.
        fragment.binding.detailChangeCore.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val views = views(ShadowDialog.getLatestDialog().window!!.decorView)
        val texts = views.filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.containsAll(listOf(fragment.getString(R.string.change_play_core_title), fragment.getString(R.string.change_play_core_content))))
        val adapter = fragment.mPlayerSourceAdapter
        fragment.binding.detailPlayer.seekTo(7000)
        views.filterIsInstance<Button>().single { it.text.toString() == fragment.getString(android.R.string.ok) }.performClick()
        waitFor { fragment.mPlayerSourceAdapter !== adapter }
        assertEquals(7000L, history().position)
        // Leaving keeps the position and the duration.
        fragment.binding.detailPlayer.seekTo(8000)
        screen.pause()
        waitFor { history().position == 8000L }
        assertEquals("90000", history().duration)
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun seriesCountsFromTheEndAndNoReportWhileLoadingOrInError() {
        pick(0)
        // The URL has not arrived yet: still loading, no report.
        player.onPreparedListener.onPrepared(null)
        waitFor { player.videoPath != null }
        // After a player error: no report either.
        player.onErrorListener.onError(null, 1, 0)
        player.onPreparedListener.onPrepared(null)
        pick(0)
        waitFor { !fragment.isLoadingEpisode }
        player.onPreparedListener.onPrepared(null)
        waitFor { server.reports().isNotEmpty() }
        Thread.sleep(200) // time for any stray report to arrive
        assertEquals(1, server.reports().size)
        // Three episodes: position 0 is episode 2.
        assertEquals(2, report(0)["episode"].asInt)
    }
}
