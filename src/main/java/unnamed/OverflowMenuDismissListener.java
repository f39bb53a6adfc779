package unnamed;

import android.widget.PopupWindow;

/**
 * Dismiss listener of the overflow popup. The holder keeps no dismiss callback of its own, so
 * there is nothing to pass on.
 */
public final class OverflowMenuDismissListener implements PopupWindow.OnDismissListener {

    public OverflowMenuDismissListener(OverflowMenuHolder holder) {
    }

    @Override
    public void onDismiss() {
    }
}
