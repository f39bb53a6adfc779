/*
 * Binds one navigation entry to a padded TextView. A MateWebNavDb shows its name and opens its url
 * in the in-app browser; any other item shows "Ad" and has no click action.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf

import com.obvador.framework.activity.CommonFragmentActivity

/** Shows a link, which opens the in-app browser when clicked, or the ad slot row. */
class WebNavItemBinder : ItemBinder<Any>() {

    override fun onCreateView(parent: ViewGroup): View {
        val view = TextView(parent.context)
        view.setPadding(24, 16, 24, 16)
        return view
    }

    override fun onBind(view: View, item: Any) {
        val link = item as? MateWebNavDb
        (view as TextView).text = link?.name ?: "Ad"
        // For non-links the listener is set to null, because a reused view may still carry an
        // earlier link's listener.
        view.setOnClickListener(if (link == null) null else View.OnClickListener {
            CommonFragmentActivity.open(it.context, CommonFragmentActivity.TYPE_BROWSER, bundleOf("url_key" to link.url))
        })
    }
}
