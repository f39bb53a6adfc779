/*
 * On creation, builds a vertical layout with a larger title line and an info line for each item,
 * and wraps it in a ScrollView so a long guide can scroll. An empty list gives an empty popup.
 */
package com.obvador.framework.widget

import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.lxj.xpopup.core.BasePopupView

import unnamed.GuideItem

/** The web tab's guide: the title and text of each guide step, one under the other. */
class WebGuidePopup(context: Context, private val items: List<GuideItem>) : BasePopupView(context) {

    override fun onCreate() {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setPadding(32, 32, 32, 32)
        // The items are added in list order, so the guide steps show in the order given.
        items.forEach { item ->
            val title = TextView(context)
            title.text = item.title
            title.textSize = 18f
            val info = TextView(context)
            info.text = item.info
            list.addView(title)
            list.addView(info)
        }
        val scroll = ScrollView(context)
        scroll.addView(list)
        addView(scroll)
    }
}
