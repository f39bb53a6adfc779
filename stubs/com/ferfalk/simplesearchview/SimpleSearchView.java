// Stand-in for SimpleSearchView (com.ferfalk.simplesearchview), which no registry here serves: a FrameLayout over the
// toolbar around the search field the layout puts in it.
package com.ferfalk.simplesearchview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

public class SimpleSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);

        void onQueryTextCleared();
    }

    public boolean isSearchOpen;
    private EditText searchEditText;
    private OnQueryTextListener listener;

    public SimpleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof EditText) {
            this.searchEditText = (EditText) child;
            this.searchEditText.setOnEditorActionListener((v, actionId, event) -> {
                submit();
                return true;
            });
        }
    }

    /** Hands a non-blank query to the listener; unless it handles it, the search closes. */
    private void submit() {
        CharSequence query = this.searchEditText.getText();
        if (TextUtils.getTrimmedLength(query) > 0 && (this.listener == null || !this.listener.onQueryTextSubmit(query.toString()))) {
            closeSearch();
        }
    }

    public void closeSearch() {
        if (!this.isSearchOpen) {
            return;
        }
        this.searchEditText.clearFocus();
        setVisibility(View.GONE);
        this.isSearchOpen = false;
    }

    public void setQuery(String query) {
        this.searchEditText.setText(query);
        this.searchEditText.setSelection(this.searchEditText.length());
    }

    public void showSearch(boolean animate) {
        setVisibility(View.VISIBLE);
        this.isSearchOpen = true;
        this.searchEditText.requestFocus();
    }

    public void setHint(CharSequence hint) {
        this.searchEditText.setHint(hint);
    }

    /** The query is kept when the search closes, as its one caller asks. */
    public void setKeepQuery(boolean keepQuery) {
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }
}
