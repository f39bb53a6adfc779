/*
 * Keeps direct references to the views of the movie detail layout so that each one is looked up
 * only once. inflate builds the tree, attaches it to parent only on request and hands the root to
 * the constructor. The constructor resolves the player, the title, the state text, the core button
 * and the two lists by id.
 */
package com.obvador.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.obvador.framework.R;

/** View binding for res/layout/fragment_movie_detail.xml (written by hand: aapt v1 generates none). */
public final class FragmentMovieDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final VideoView detailPlayer;
    public final TextView detailTitle;
    public final TextView detailSourceState;
    public final Button detailChangeCore;
    public final RecyclerView detailSources;
    public final RecyclerView detailSeries;

    private FragmentMovieDetailBinding(LinearLayout root) {
        this.rootView = root;
        detailPlayer = root.findViewById(R.id.detail_player);
        detailTitle = root.findViewById(R.id.detail_title);
        detailSourceState = root.findViewById(R.id.detail_source_state);
        detailChangeCore = root.findViewById(R.id.detail_change_core);
        detailSources = root.findViewById(R.id.detail_sources);
        detailSeries = root.findViewById(R.id.detail_series);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating against parent without attaching still applies parent's layout params; the attach
     * is then done by hand only when asked. With attachToParent true, parent must be non-null. A
     * fragment's onCreateView passes false, because the fragment manager adds the view itself.
     */
    public static FragmentMovieDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_movie_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException
        // is thrown.
        return new FragmentMovieDetailBinding((LinearLayout) view);
    }
}
