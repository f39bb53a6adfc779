/*
 * Opens the main activity against the stub server and takes MovieAllFragment from the main
 * container. It then waits until the sections map holds 日剧, the last key expected. The tests check
 * the order of the section keys, that the play_sensor preference decides whether VIP会员 and 福利
 * appear, and that a stopped server shows the error view.
 */
package com.obvador.framework.fragment.movie

import android.view.View
import com.obvador.framework.R
import com.obvador.framework.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.PreferenceStore
import unnamed.StubServerRule
import unnamed.waitFor

@RunWith(RobolectricTestRunner::class)
class MovieAllFragmentTest {
    @get:Rule val stub = StubServerRule()

    private fun openMovieTab(): MovieAllFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return main.supportFragmentManager.findFragmentById(R.id.main_container) as MovieAllFragment
    }

    @Test fun showsRecommendAndPageOneSectionsWithoutSensorOnlyOnes() {
        // With play_sensor false, VIP会员 and 福利 are left out; the next test leaves the preference
        // unset and gets both.
        PreferenceStore.setBooleanValue("play_sensor", false)
        val f = openMovieTab()
        waitFor { "日剧" in f.sections }
        assertEquals(listOf("Recommend", "美剧", "英剧", "韩剧", "日剧"), f.sections.keys.toList())
        // The 美剧 section carries source 10 from the server's data.
        assertEquals(10L, f.sections["美剧"]!!.source)
    }

    @Test fun playSensorOnKeepsVipAndWelfareSections() {
        val f = openMovieTab()
        waitFor { "日剧" in f.sections }
        assertEquals(listOf("Recommend", "美剧", "英剧", "VIP会员", "韩剧", "福利", "日剧"), f.sections.keys.toList())
    }

    @Test fun serverFailureShowsError() {
        // The server is stopped before the tab opens, so the first load fails and only the
        // Recommend section remains.
        stub.server.stop()
        val f = openMovieTab()
        waitFor { f.requireView().findViewById<View>(R.id.movie_all_error).visibility == View.VISIBLE }
        assertEquals(listOf("Recommend"), f.sections.keys.toList())
    }
}
