/*
 * Checks the top-list screen's source tabs against the stub server. It covers which tabs appear
 * depending on AppSettings.showDouban and how a saved source id is restored or replaced. It also
 * checks that a detail screen opened from the first tab is fully emptied by cleanData.
 */
package com.obvador.framework.activity

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.obvador.framework.R
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings
import unnamed.PreferenceStore
import unnamed.StubServerRule
import unnamed.cleanData
import unnamed.waitFor

@RunWith(RobolectricTestRunner::class)
class MovieTopActivityTest {
    @get:Rule val stub = StubServerRule()

    /**
     * showDouban is global state, so it is set back to true after each test so that later tests do
     * not inherit false.
     */
    @After fun showDoubanAgain() { AppSettings.showDouban = true }

    /**
     * Sets the flag and an optional saved source before the activity is built, then waits until
     * the list shows rows, by which point titles and ids are loaded.
     */
    private fun openTop(showDouban: Boolean, saved: Long?): MovieTopActivity {
        AppSettings.showDouban = showDouban
        saved?.let { PreferenceStore.setLongValue("movie_top_source", it) }
        val a = Robolectric.buildActivity(MovieTopActivity::class.java).setup().get()
        waitFor { a.findViewById<RecyclerView>(R.id.movie_top_list).childCount > 0 }
        return a
    }

    @Test fun tabsAreDoubanAndFeaturedSourcesRestoringTheSavedOne() {
        // With the flag on, the first tab has id -1, followed by the featured sources 10 and 4.
        // The saved 4 becomes the current tab.
        val a = openTop(true, 4L)
        assertEquals(listOf("Douban", "Source ten", "Source four"), a.titles)
        assertEquals(listOf(-1L, 10L, 4L), a.ids)
        assertEquals(4L, a.currentId)
    }

    @Test fun savedSourceGoneFallsBackToFirst() {
        // Saved id 99 matches no tab, so the first tab, 10, is selected and written back to
        // movie_top_source.
        val a = openTop(false, 99L)
        assertEquals(listOf(10L, 4L), a.ids)
        assertEquals(10L, a.currentId)
        assertEquals(10L, PreferenceStore.getLongValue("movie_top_source", -1))
    }

    @Test fun doubanItemOpensDetailWhoseReloadClearsIt() {
        val top = openTop(true, null)
        top.findViewById<RecyclerView>(R.id.movie_top_list).getChildAt(0).performClick()
        val intent = shadowOf(top).nextStartedActivity
        assertEquals(DoubanDetailActivity::class.java.name, intent.component!!.className)
        val d = Robolectric.buildActivity(DoubanDetailActivity::class.java, intent).setup().get()
        waitFor { d.dataList.size == 1 }
        assertEquals(listOf("冰原之下", "Douban 9.6"), d.secondaryList)
        assertEquals(1, d.mCommonAdapter.headerLayoutCount)
        // currentIndex is moved away from 0, so seeing it return to 0 shows that cleanData has
        // run.
        d.currentIndex = 1
        d.lifecycleScope.launch { cleanData(d) }
        waitFor { d.currentIndex == 0 }
        // cleanData empties the data, the secondary list and the adapter, and also removes the
        // header added on load.
        assertTrue(d.dataList.isEmpty() && d.secondaryList.isEmpty() && d.mCommonAdapter.data.isEmpty())
        assertEquals(0, d.mCommonAdapter.headerLayoutCount)
    }
}
