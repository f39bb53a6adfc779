/*
 * Handles overflow-menu selections for a web view fragment. Each item id maps to one action on the
 * fragment's agentWeb: reload, copy the current URL, open it externally, clear the cache, load a
 * start page, or toggle JavaScript. Most actions are skipped while agentWeb is null. The return
 * value tells MenuBuilder whether the selection was handled.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;

import com.obvador.framework.R;

public final class MenuItemSelectedListener implements MenuBuilder.Callback {

    public final OverflowMenuHolder owner;

    public MenuItemSelectedListener(OverflowMenuHolder owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        // Without a callback the selection is reported as unhandled.
        OverflowMenuHolder.MenuCallback callback = this.owner.callback;
        if (callback == null) {
            return false;
        } else {
            // Any other MenuCallback implementation fails here with ClassCastException.
            WebViewFragment.MenuClickListener host = (WebViewFragment.MenuClickListener)callback;
            int itemId = menuItem.getItemId();
            if (itemId == R.id.refresh) {
                // Each web action is skipped while agentWeb is null, yet the item still returns
                // true below.
                if (host.fragment.agentWeb != null) {
                    host.fragment.agentWeb.getUrlLoader().reload();
                }
            } else if (itemId == R.id.copy_link) {
                // Puts the current URL on the system clipboard as plain text with a null label.
                if (host.fragment.agentWeb != null) {
                    ((ClipboardManager)host.fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText(null,
                            host.fragment.agentWeb.getWebCreator().getWebView().getUrl()));
                }
            } else if (itemId == R.id.open_browser) {
                WebViewFragment fragment = host.fragment;
                if (fragment.agentWeb != null) {
                    String url = fragment.agentWeb.getWebCreator().getWebView().getUrl();
                    if (TextUtils.isEmpty(url) || url.startsWith("file://")) {
                        Toast.makeText(fragment.getContext(), url + " \u8be5\u94fe\u63a5\u65e0\u6cd5\u4f7f\u7528\u6d4f\u89c8\u5668\u6253\u5f00\u3002", Toast.LENGTH_SHORT).show();
                    } else {
                        // ACTION_VIEW with the parsed URI lets the system pick an app that can
                        // show the link.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        fragment.startActivity(intent);
                    }
                }
            } else if (itemId == R.id.clear_cache) {
                WebViewFragment fragment = host.fragment;
                if (fragment.agentWeb != null) {
                    // The toast is shown only after clearWebCache returns.
                    fragment.agentWeb.clearWebCache();
                    Toast.makeText(fragment.getActivity(), "\u5df2\u6e05\u7406\u7f13\u5b58", Toast.LENGTH_SHORT).show();
                }
            } else if (itemId == R.id.go_home) {
                if (host.fragment.agentWeb != null) {
                    // Loads a fixed start-page address.
                    host.fragment.agentWeb.getUrlLoader().loadUrl("http://www.start-page.example");
                }
            } else if (itemId == R.id.copy) {
                WebViewFragment fragment = host.fragment;
                try {
                    // There is no null check here; a null agentWeb or any other failure is
                    // swallowed by the catch, and the copied toast is skipped.
                    ClipboardHelper.copy(fragment.hostContext, fragment.agentWeb.getWebCreator().getWebView().getUrl());
                    Toasts.show(R.string.copied);
                } catch (Exception ignored) {
                }
            } else if (itemId == R.id.enable_javascript) {
                if (host.fragment.agentWeb != null) {
                    WebSettings webSettings = host.fragment.agentWeb.getAgentWebSettings().getWebSettings();
                    // Flips the current JavaScript setting and reloads so the page runs under the
                    // new value.
                    webSettings.setJavaScriptEnabled(!webSettings.getJavaScriptEnabled());
                    host.fragment.agentWeb.getUrlLoader().reload();
                }
                // Unlike the other actions, this returns false even after toggling, so MenuBuilder
                // treats the item as unhandled.
                return false;
            } else {
                // Ids not listed here are reported as unhandled.
                return false;
            }

            // Reached by every listed id except enable_javascript.
            return true;
        }
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
    }

}
