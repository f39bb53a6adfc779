/*
 * Builds the record list in onCreateView: the "type" argument picks a table, each stored row
 * becomes one text line, and a plain ListView shows the lines.
 */
package com.obvador.framework.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.fragment.app.Fragment

import com.obvador.framework.activity.CommonFragmentActivity

import unnamed.AppSettings

/**
 * Lists the stored favourites, play history or downloads (argument "type" 20, 21 or 22), one row
 * per record.
 */
class RecordListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val database = AppSettings.database
        // An unknown type gives an empty list; a history line joins title and episode with a
        // space, e.g. "Title Episode 3".
        val rows = when (requireArguments().getInt("type")) {
            CommonFragmentActivity.TYPE_FAVOURITES -> database.getFavoriteVideoDao().loadAll().map { it.title }
            CommonFragmentActivity.TYPE_HISTORY -> database.getPlayHistoryDao().loadAll().map { "${it.title} ${it.episode}" }
            CommonFragmentActivity.TYPE_DOWNLOADS -> database.getDownloadVideoDao().loadAll().map { it.title }
            else -> emptyList()
        }
        val list = ListView(requireContext())
        // The rows are read once here, so the list does not follow later changes to the tables.
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, rows)
        return list
    }
}
