/*
 * Hosts a single fragment chosen by the Int extra "type" and gives other screens one way in,
 * through open. open puts the type and any caller arguments into one intent. onCreate reads the
 * type back, builds the matching fragment, passes it every extra of the intent as arguments and
 * places it in fragment_host. onKeyDown later finds that same fragment through fragment_host, so a
 * browser screen sees the key before the activity does.
 */
package com.obvador.framework.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.obvador.framework.R
import com.obvador.framework.fragment.MovieDetailFragment
import com.obvador.framework.fragment.RecordListFragment
import com.obvador.framework.fragment.SettingsFragment
import unnamed.BaseActivity
import unnamed.UpConfigFragment
import unnamed.WebViewFragment

/**
 * Hosts one screen picked by the Int extra "type"; the intent's extras are the fragment's
 * arguments.
 */
class CommonFragmentActivity : BaseActivity() {
    override fun createContentView(): View = layoutInflater.inflate(R.layout.activity_common_fragment, null)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the fragment placed before, so creating another one here would put a second
        // copy in the host.
        if (bundle != null) {
            return
        }
        // A missing extra reads as 0, which matches no constant and reaches the else branch. The
        // three record types share one fragment class, and "type" is still among the arguments it
        // receives.
        val fragment: Fragment = when (intent.getIntExtra("type", 0)) {
            TYPE_BROWSER -> WebViewFragment()
            TYPE_MOVIE_DETAIL -> MovieDetailFragment()
            TYPE_SETTINGS -> SettingsFragment()
            TYPE_UPDATE -> UpConfigFragment()
            TYPE_FAVOURITES, TYPE_HISTORY, TYPE_DOWNLOADS -> RecordListFragment()
            else -> {
                // An unknown type, 0 included, closes the activity, and the return keeps the steps
                // below from running without a fragment.
                finish()
                return
            }
        }
        // All extras become the arguments, so whatever open merged in from the caller reaches the
        // fragment together with "type".
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(R.id.fragment_host, fragment).commit()
    }

    /** The browser screen takes the key first (its search view, then the web history). */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_host)
        if (fragment is WebViewFragment && fragment.onBackKeyEvent(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        const val TYPE_BROWSER = 1
        const val TYPE_MOVIE_DETAIL = 2
        const val TYPE_SETTINGS = 3
        const val TYPE_UPDATE = 4
        const val TYPE_FAVOURITES = 20
        const val TYPE_HISTORY = 21
        const val TYPE_DOWNLOADS = 22

        /**
         * Opens the download list with no extra arguments.
         */
        @JvmStatic
        fun openDownloads(context: Context) {
            open(context, TYPE_DOWNLOADS)
        }

        @JvmStatic
        fun open(context: Context, type: Int, args: Bundle? = null) {
            val intent = Intent(context, CommonFragmentActivity::class.java).putExtra("type", type)
            if (args != null) {
                intent.putExtras(args)
            }
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
