package unnamed;

import android.view.View;

/** Click on the browser's search bar: opens the search view. */
public final class ClickListener implements View.OnClickListener {

    public final WebViewFragment fragment;

    public ClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.searchView.showSearch(true);
    }
}
