/*
 * Main screen with two tabs that swap a fragment inside main_container, plus buttons that open the
 * top list and the settings screen. Each tab click builds a new fragment, replaces the current one
 * and sets the tab views' selected state from the index.
 */
package com.obvador.framework.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.obvador.framework.R
import com.obvador.framework.fragment.movie.MovieAllFragment
import unnamed.AppSettings
import unnamed.BaseActivity
import unnamed.WebNavFragment

/**
 * Main screen: the two home tabs (all movies of the first source, web navigation) and the
 * entries to the top list and the settings.
 */
class MainActivity : BaseActivity() {
    override fun createContentView(): View = layoutInflater.inflate(R.layout.activity_main, null)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        findViewById<View>(R.id.tab_movies).setOnClickListener { showTab(0) }
        findViewById<View>(R.id.tab_web).setOnClickListener { showTab(1) }
        findViewById<View>(R.id.open_top).setOnClickListener {
            startActivity(Intent(this, MovieTopActivity::class.java))
        }
        findViewById<View>(R.id.open_settings).setOnClickListener {
            CommonFragmentActivity.open(this, CommonFragmentActivity.TYPE_SETTINGS)
        }
        // On recreation the fragment manager restores the tab fragment, so the first tab is only
        // added on a fresh start.
        if (bundle == null) {
            showTab(0)
        }
    }

    private fun showTab(index: Int) {
        // Any index other than 0 gives the web tab, and a fresh fragment is made on every click,
        // even for the tab already shown.
        val fragment: Fragment = if (index == 0) {
            MovieAllFragment().apply {
                // The movies tab is keyed by the id of the first entry in sourceItems, or 0 when
                // that list is empty.
                arguments = Bundle().apply { putLong("type_id", AppSettings.sourceItems.firstOrNull()?.id ?: 0L) }
            }
        } else {
            WebNavFragment()
        }
        findViewById<View>(R.id.tab_movies).isSelected = index == 0
        findViewById<View>(R.id.tab_web).isSelected = index == 1
        supportFragmentManager.beginTransaction().replace(R.id.main_container, fragment).commit()
    }
}
