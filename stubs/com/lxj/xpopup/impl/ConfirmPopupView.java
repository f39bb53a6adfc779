// Stand-in for XPopup's com.lxj.xpopup.impl.ConfirmPopupView (XPopup is not served here), under the
// short field names its caller sets: j0 title, k0 content, l0 hint, m0 cancel text, n0 confirm text,
// d0 cancel listener, e0 confirm listener, r0 hide the cancel button.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends BasePopupView {
    public CharSequence j0;
    public CharSequence k0;
    public CharSequence l0;
    public CharSequence m0;
    public CharSequence n0;
    public OnCancelListener d0;
    public OnConfirmListener e0;
    public boolean r0;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        Context context = getContext();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(j0);
        TextView content = new TextView(context);
        content.setText(k0);
        content.setHint(l0);
        box.addView(title);
        box.addView(content);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(m0 != null ? m0 : context.getString(android.R.string.cancel));
        cancel.setOnClickListener(v -> {
            dismiss();
            if (d0 != null) {
                d0.onCancel();
            }
        });
        if (!r0) {
            buttons.addView(cancel);
        }
        Button confirm = new Button(context);
        confirm.setText(n0 != null ? n0 : context.getString(android.R.string.ok));
        confirm.setOnClickListener(v -> {
            dismiss();
            if (e0 != null) {
                e0.onConfirm();
            }
        });
        buttons.addView(confirm);
        box.addView(buttons);
        addView(box);
    }
}
