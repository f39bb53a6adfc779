/*
 * Builds a RecyclerView of three rows (the switch, the language row and the update entry). The
 * adapter picks a provider for each row by its item type. The fragment is passed as the
 * SettingCallback to the nested list binder, and a tapped language comes back through
 * onSubItemClick. The switch reads and writes the stored auto-play value, and the entry opens the
 * update screen.
 */
package com.obvador.framework.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvador.framework.R
import com.obvador.framework.activity.CommonFragmentActivity
import java.util.Locale
import unnamed.AppSettings
import unnamed.AutoPlaySwitchListener
import unnamed.NestedListItemBinder
import unnamed.SettingCallback
import unnamed.SettingItem

/** The settings screen: the auto-play switch, the app language row and the update entry. */
class SettingsFragment : Fragment(), SettingCallback {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val settings = AppSettings.INSTANCE
        val adapter = SettingsAdapter(this)
        // The row order sets the screen order. The language row lists the codes of Chinese and
        // English from Locale, plus "th".
        adapter.setList(listOf(
            SettingRow(TYPE_SWITCH, settings.getSettingItem(0)),
            SettingItem(settings.getSettingItem(4), listOf(Locale.CHINESE.language, Locale.ENGLISH.language, "th")),
            SettingRow(TYPE_ENTRY, settings.getSettingItem(9))
        ))
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        return list
    }

    /** A tapped language of the nested row becomes the app language. */
    override fun onSubItemClick(subItem: Any, position: Int) {
        // The tapped item's text is used as the locale code, e.g. tapping "en" sets the app locale
        // to "en".
        AppSettings.INSTANCE.setAppLocale(subItem.toString())
    }

    /**
     * type selects the provider (TYPE_SWITCH or TYPE_ENTRY), and title is the text shown in the
     * row.
     */
    private class SettingRow(val type: Int, val title: String)

    /**
     * Each registered provider claims one view type, so every row is drawn by the provider whose
     * itemViewType matches getItemType.
     */
    private class SettingsAdapter(callback: SettingCallback) : BaseProviderMultiAdapter<Any>() {
        init {
            addItemProvider(EntryProvider())
            addItemProvider(NestedListItemBinder(callback))
            addItemProvider(SwitchProvider())
        }

        /**
         * Any item that is not a SettingRow, such as the language SettingItem, gets view type 2.
         * The entry and switch providers here claim 1 and 3.
         */
        override fun getItemType(data: List<Any>, position: Int): Int =
            (data[position] as? SettingRow)?.type ?: 2
    }

    /** The update entry: a tap opens the update screen. */
    private class EntryProvider : BaseItemProvider<Any>() {
        override val itemViewType = TYPE_ENTRY
        override val layoutId = R.layout.item_setting_entry

        override fun convert(helper: BaseViewHolder, item: Any) {
            helper.setText(R.id.setting_title, (item as SettingRow).title)
        }

        /**
         * The provider's context is used to open the update screen. The tapped row's data and
         * position are not needed.
         */
        override fun onClick(helper: BaseViewHolder, view: View, data: Any, position: Int) {
            CommonFragmentActivity.open(context, CommonFragmentActivity.TYPE_UPDATE)
        }
    }

    /** The auto-play switch, showing the stored value; each toggle stores it. */
    private class SwitchProvider : BaseItemProvider<Any>() {
        override val itemViewType = TYPE_SWITCH
        override val layoutId = R.layout.item_setting_switch

        override fun convert(helper: BaseViewHolder, item: Any) {
            helper.setText(R.id.setting_title, (item as SettingRow).title)
            val switch = helper.getView<SwitchCompat>(R.id.setting_switch)
            // The listener is cleared first, because setting isChecked on a recycled view would
            // otherwise call the previous listener and store the value again.
            switch.setOnCheckedChangeListener(null)
            switch.isChecked = AppSettings.INSTANCE.isAutoPlay()
            // The listener is attached after the stored value is shown, so only the user's toggles
            // reach it.
            switch.setOnCheckedChangeListener(AutoPlaySwitchListener.INSTANCE)
        }
    }

    /**
     * These view types must differ from each other and from the 2 that getItemType gives
     * non-SettingRow items.
     */
    private companion object {
        const val TYPE_ENTRY = 1
        const val TYPE_SWITCH = 3
    }
}
