/*
 * Checks the settings list rows: row() launches CommonFragmentActivity with TYPE_SETTINGS and
 * returns the item view at a position. The tests read the nested row's title and its horizontal
 * sub-list, bind NestedListItemBinder on a bare inflated layout, and click a switch, a sub item
 * and the update row. They then check the stored preference, the app language or the started
 * intent. Each call to row() builds a new activity.
 */
package com.obvador.framework.fragment

import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvador.framework.R
import com.obvador.framework.activity.CommonFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings
import unnamed.NestedListItemBinder
import unnamed.PreferenceStore
import unnamed.SettingItem

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun row(position: Int): View {
        val intent = Intent(app, CommonFragmentActivity::class.java).putExtra("type", CommonFragmentActivity.TYPE_SETTINGS)
        val activity = Robolectric.buildActivity(CommonFragmentActivity::class.java, intent).setup().get()
        // Runs the work queued on the main looper so that the list is laid out; otherwise the view
        // holder lookup can return null and !! throws.
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment's root view is the RecyclerView itself.
        val list = activity.supportFragmentManager.fragments.first { it is SettingsFragment }.view as RecyclerView
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun subItems(row: View) = row.findViewById<RecyclerView>(R.id.setting_list)

    @Test
    fun nestedRowShowsTitleAndHorizontalSubItems() {
        val row = row(1)
        // List position 1 is the row titled with setting item 4.
        assertEquals(AppSettings.INSTANCE.getSettingItem(4), row.findViewById<TextView>(R.id.setting_title).text.toString())
        assertEquals(RecyclerView.HORIZONTAL, (subItems(row).layoutManager as LinearLayoutManager).orientation)
        val texts = (0..2).map { subItems(row).findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.sub_item_title).text.toString() }
        // The nested row lists three languages in this order.
        assertEquals(listOf("zh", "en", "th"), texts)
    }

    @Test
    fun noSubItemsGiveAnEmptyRowAndRebindingKeepsOneDecoration() {
        // Inflated without a parent so the binder can be run outside any list.
        val view = LayoutInflater.from(app).inflate(R.layout.item_setting_nested, null)
        val binder = NestedListItemBinder { _, _ -> }
        // The context is set by hand because no adapter attaches this binder.
        binder.context = app
        // A null sub-item list must bind to an empty adapter rather than fail.
        binder.convert(BaseViewHolder(view), SettingItem("Row", null))
        assertEquals(0, subItems(view).adapter!!.itemCount)
        binder.convert(BaseViewHolder(view), SettingItem("Row", null)) // a recycled row is bound again
        // Binding the same view twice must leave one item decoration, not add a second.
        assertEquals(1, subItems(view).itemDecorationCount)
    }

    @Test
    fun subItemTapReachesTheCallback() {
        // Sub item 1 is "en"; tapping it must set the app language through the callback.
        subItems(row(1)).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.sub_item_title).performClick()
        assertEquals("en", AppSettings.INSTANCE.getAppLocaleLanguage())
    }

    @Test
    fun autoPlaySwitchStoresTheSetting() {
        row(0).findViewById<SwitchCompat>(R.id.setting_switch).performClick()
        // The default passed is true, so reading false proves a value was stored.
        assertFalse(PreferenceStore.getBooleanValue("switch_auto_play", true))
    }

    @Test
    fun updateEntryOpensTheUpdateScreen() {
        row(2).performClick()
        val next = shadowOf(app).nextStartedActivity
        // The default of 0 makes a missing type extra fail the check.
        assertEquals(CommonFragmentActivity.TYPE_UPDATE, next.getIntExtra("type", 0))
    }
}
