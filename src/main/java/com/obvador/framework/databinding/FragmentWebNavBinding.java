/*
 * Typed view holder for the web navigation layout. inflate builds the tree and adds it to parent
 * only on request, and the constructor resolves each child once by id so callers use fields
 * instead of findViewById. download, fav, history and help are typed as plain View, which is
 * enough for click listeners but offers no widget-specific calls.
 */
package com.obvador.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvador.framework.R;

/** View binding of fragment_web_nav.xml, written by hand (aapt v1 generates none). */
public final class FragmentWebNavBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final EditText searchEdt;
    public final View download;
    public final View fav;
    public final View history;
    public final TextView title1;
    public final View help;

    /**
     * A field stays null when the layout has no view with that id; nothing here checks for that.
     */
    private FragmentWebNavBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.searchEdt = rootView.findViewById(R.id.search_edt);
        this.download = rootView.findViewById(R.id.download);
        this.fav = rootView.findViewById(R.id.fav);
        this.history = rootView.findViewById(R.id.history);
        this.title1 = rootView.findViewById(R.id.title1);
        this.help = rootView.findViewById(R.id.help);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentWebNavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed so its layout params apply, while attach stays false so the view is not
        // added twice when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_web_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException unless the layout's root is a LinearLayout.
        return new FragmentWebNavBinding((LinearLayout) root);
    }
}
