/*
 * Drives WebNavFragment, the web tab of MainActivity, against the app database and a WorkManager
 * built for each test. Rows of the web-nav table are shown grouped by group name. With an empty
 * table the fragment shows groups from a bundled asset, and a WebNavUpdateEvent posted on EventBus
 * reloads the list from the table. MetaNavUpdateWorker refills the table from the asset and posts
 * the event only when it changed something. Other tests cover the ad row, reloads overlapping with
 * pause and resume, the one-time guide dialog, and the favorite, history and download shortcuts.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ListView
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.obvador.framework.R
import com.obvador.framework.activity.CommonFragmentActivity
import com.obvador.framework.activity.MainActivity
import com.obvador.framework.db.DownloadVideo
import com.obvador.framework.db.FavoriteVideo
import com.obvador.framework.db.PlayHistory
import com.obvador.framework.worker.MetaNavUpdateWorker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebNavFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * The group names the tests expect from the bundled asset.
     */
    private val assetGroups = setOf("Movie info", "Free to watch", "Search")

    /** WorkManager for tests (work-testing is not served); queued workers run only if [runWorkers]. */
    private fun start(runWorkers: Boolean = false) {
        // The executor leaves queued work unrun unless runWorkers is set; the task executor runs
        // inline, so WorkManager's own bookkeeping finishes on the calling thread.
        val config = Configuration.Builder().setExecutor { if (runWorkers) it.run() }.setTaskExecutor { it.run() }.build()
        // setDelegate makes getInstance return this instance; it is installed before
        // AppInitializer.initialize runs.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        AppInitializer.initialize(app)
    }

    /**
     * A row with no id, the given group and name, and a URL built from the name.
     */
    private fun link(group: String, name: String) = MateWebNavDb(null, group, name, "https://$name.example/")

    /**
     * Only group items count; the ad row and any other item types in the adapter are filtered out.
     */
    private fun groups(f: WebNavFragment) = f.mAdapter.items.filterIsInstance<WebNavGroup>()

    /** Opens the web tab from the main screen and waits for its list. */
    private fun openTab(controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()): WebNavFragment {
        // Clicking the tab swaps the fragment in, and the idle lets the transaction commit so the
        // fragment manager lists it.
        controller.get().findViewById<View>(R.id.tab_web).performClick()
        looper.idle()
        val fragment = controller.get().supportFragmentManager.fragments.single() as WebNavFragment
        // The list fills asynchronously, so the helper polls until it has items.
        waitFor { fragment.mAdapter.items.isNotEmpty() }
        return fragment
    }

    @Test
    fun tabGroupsTableRowsAndOpensLinksAndSearchInTheBrowser() {
        start()
        // Rows go in as A, B, A; the grouping gathers a1 and a2 under A in insertion order.
        AppSettings.database.getMateWebNavDbDao().insertInTx(link("A", "a1"), link("B", "b1"), link("A", "a2"))
        val fragment = openTab()
        assertEquals(mapOf("A" to listOf("a1", "a2"), "B" to listOf("b1")), groups(fragment).associate { g -> g.name to g.items.map { it.name } })
        looper.idleFor(Duration.ofSeconds(1)) // the ad stand-in answers: its row goes after the first row
        assertTrue(fragment.mAdapter.items[1] is WebNavPlaceholder)

        // Row 0 is group A; a click on its second child must open that group's first link in
        // CommonFragmentActivity as a browser screen.
        val row = fragment.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup
        row.getChildAt(1).performClick()
        var intent = shadowOf(app).nextStartedActivity
        assertEquals(CommonFragmentActivity.TYPE_BROWSER, intent.getIntExtra("type", 0))
        assertEquals(groups(fragment)[0].items[0].url, intent.getStringExtra("url_key"))
        // The surrounding spaces are trimmed before the text is sent as url_key.
        fragment.binding.searchEdt.setText(" big buck bunny ")
        fragment.binding.searchEdt.onEditorAction(EditorInfo.IME_ACTION_DONE)
        intent = shadowOf(app).nextStartedActivity
        assertEquals("big buck bunny", intent.getStringExtra("url_key"))
    }

    @Test
    fun emptyTableShowsTheAssetUntilAnUpdateReloadsTheTable() {
        start()
        val fragment = openTab()
        // With no rows, the groups come from the asset.
        assertEquals(assetGroups, groups(fragment).map { it.name }.toSet())
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow() // its view goes, as under a back stack
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        // Reattaching rebuilds the view, and the list must show the asset groups again.
        waitFor { groups(fragment).isNotEmpty() }
        assertEquals(assetGroups.sorted(), groups(fragment).map { it.name }.sorted())
        AppSettings.database.getMateWebNavDbDao().insert(link("Mine", "m1"))
        // Once a row exists, the event reloads from the table, which now takes the place of the
        // asset, so only Mine shows.
        EventBus.getDefault().post(WebNavUpdateEvent())
        waitFor { groups(fragment).map { it.name } == listOf("Mine") }
    }

    @Test
    fun updateWorkerRefillsTheTableFromTheAssetAndTellsOnlyOfAChange() {
        start(runWorkers = true)
        val posted = mutableListOf<WebNavUpdateEvent>()
        // The anonymous subscriber counts each posted event.
        val listener = object { @Subscribe fun on(event: WebNavUpdateEvent) { posted += event } }
        EventBus.getDefault().register(listener)
        val dao = AppSettings.database.getMateWebNavDbDao()
        dao.insert(link("Old", "o1"))
        // Two runs of the worker are queued against a table that starts with an Old row.
        repeat(2) { WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(MetaNavUpdateWorker::class.java)) }
        // Once the runs finish, the table holds exactly the asset groups, so the Old row has been
        // replaced.
        waitFor { dao.loadAll().map { it.groupName }.toSet() == assetGroups }
        // EventBus's default instance is shared, so the subscriber is removed before the count is
        // checked to keep later posts from reaching it.
        EventBus.getDefault().unregister(listener)
        assertEquals(1, posted.size) // the second run changed nothing
    }

    @Test
    fun overlappingReloadsAndResumesShowEachGroupAndOneAdRowOnce() {
        start(runWorkers = true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.tab_web).performClick()
        looper.idle()
        val fragment = controller.get().supportFragmentManager.fragments.single() as WebNavFragment
        // Each round posts a reload and pauses and resumes the activity, so the reloads overlap
        // one another.
        repeat(3) { EventBus.getDefault().post(WebNavUpdateEvent()); controller.pause().resume() }
        // Runs the looper through five seconds of fake time (100 steps of 50 ms), with real sleeps
        // so background loads can finish.
        repeat(100) { looper.idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
        assertEquals(assetGroups.sorted(), groups(fragment).map { it.name }.sorted())
        // After three rounds, one ad row remains and no group is duplicated.
        assertEquals(1, fragment.mAdapter.items.count { it is WebNavPlaceholder })
    }

    @Test
    fun guideShowsOnceAndHelpShowsItAgain() {
        start()
        AppSettings.INSTANCE.markPermissionChecked()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val fragment = openTab(controller)
        assertEquals(app.getString(R.string.movie_edge), fragment.binding.title1.text.toString())
        // The guide dialog shows on the first open.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        controller.pause().resume()
        looper.idle()
        // Pause and resume do not show the guide again; the count stays at 1.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        fragment.binding.help.performClick()
        // Help shows the guide once more.
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun shortcutsListTheStoredRecords() {
        start()
        val db = AppSettings.database
        db.getFavoriteVideoDao().insert(FavoriteVideo(null, "v1", "Fav film", 10))
        // A history row shows its title and episode joined by a space, which gives Seen film E2.
        db.getPlayHistoryDao().insert(PlayHistory(null, "v2", "Seen film", "E2", 0, "", 10, 1))
        db.getDownloadVideoDao().insert(DownloadVideo(null, "Got film", "https://x.example/1.mp4", 0))
        val fragment = openTab()
        mapOf(R.id.fav to "Fav film", R.id.history to "Seen film E2", R.id.download to "Got film").forEach { (id, row) ->
            looper.idleFor(Duration.ofSeconds(1)) // past the double-click guard
            fragment.binding.root.findViewById<View>(id).performClick()
            // The started intent is replayed into a real CommonFragmentActivity to read the list
            // its fragment shows.
            val screen = Robolectric.buildActivity(CommonFragmentActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            looper.idle()
            // The fragment's view is a ListView whose first item must be the expected row text.
            assertEquals(row, (screen.supportFragmentManager.fragments.single().view as ListView).adapter.getItem(0))
        }
    }
}
