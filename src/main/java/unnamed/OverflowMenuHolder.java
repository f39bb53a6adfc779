/*
 * Holds a popup menu anchored to a view. Item selection goes to a MenuItemSelectedListener and
 * dismissal to an OverflowMenuDismissListener, and both are given this holder.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import com.just.agentweb.R;

public final class OverflowMenuHolder {
    
    public final View anchor;
    public final MenuBuilder menu;
    public MenuCallback callback;
    public final MenuPopupHelper popup;

    public OverflowMenuHolder(Context context, View anchor) {
        this.anchor = anchor;
        this.menu = new MenuBuilder(context);
        this.menu.setCallback(new MenuItemSelectedListener(this));
        // The false flag makes this a normal popup, not an overflow-only one; it uses the
        // popupMenuStyle attribute and no default style resource.
        this.popup = new MenuPopupHelper(context, this.menu, this.anchor, false, R.attr.popupMenuStyle, 0);
        this.popup.setGravity(Gravity.NO_GRAVITY);
        this.popup.setOnDismissListener(new OverflowMenuDismissListener(this));
    }

    public interface MenuCallback {

    }
}
