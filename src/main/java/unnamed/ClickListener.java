package unnamed;

import android.view.View;

/** Click on the browser's search bar: opens the search view (lambda 2 of its group). */
public final class ClickListener implements View.OnClickListener {

    public final WebViewFragment fragment;

    public ClickListener(WebViewFragment fragment, int index) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.searchView.showSearch(true);
    }
}
