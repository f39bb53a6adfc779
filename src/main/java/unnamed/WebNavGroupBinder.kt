/*
 * Binds a navigation group into a vertical LinearLayout. The layout holds a title TextView with
 * the group name, then one view per link, each built by a shared WebNavItemBinder.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/** Shows a group's name followed by its links. */
class WebNavGroupBinder : ItemBinder<WebNavGroup>() {

    private val itemBinder = WebNavItemBinder()

    override fun onCreateView(parent: ViewGroup): View {
        val view = LinearLayout(parent.context)
        view.orientation = LinearLayout.VERTICAL
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    override fun onBind(view: View, item: WebNavGroup) {
        val layout = view as LinearLayout
        // A bound view can be reused, so its old children are cleared first. Without this, a
        // rebind would stack a second title and a second link list.
        layout.removeAllViews()
        val title = TextView(layout.context)
        title.text = item.name
        title.textSize = 18f
        layout.addView(title)
        // Link views are created afresh on every bind, in the group's item order.
        item.items.forEach { link ->
            val linkView = itemBinder.onCreateView(layout)
            itemBinder.onBind(linkView, link)
            layout.addView(linkView)
        }
    }
}
