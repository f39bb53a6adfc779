// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (XPopup is not served here): a view shown
// in an android.app.Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Builds the content; runs once, before the first show. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            onCreate();
            dialog = new Dialog(getContext());
            dialog.setContentView(this);
        }
        PopupInfo info = popupInfo != null ? popupInfo : new PopupInfo();
        dialog.setCancelable(info.isDismissOnBackPressed);
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
