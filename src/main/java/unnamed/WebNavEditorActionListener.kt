package unnamed

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.os.bundleOf

import com.obvador.framework.activity.CommonFragmentActivity

/**
 * The search box's done action opens the in-app browser with the typed text. The browser treats an
 * address as a page to open, other text as a search query, and empty text as its home page.
 */
class WebNavEditorActionListener(private val fragment: WebNavFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false
        }
        val query = v.text.toString().trim()
        CommonFragmentActivity.open(fragment.requireContext(), CommonFragmentActivity.TYPE_BROWSER, bundleOf("url_key" to query))
        return true
    }
}
