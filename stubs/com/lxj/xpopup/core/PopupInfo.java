// Stand-in for XPopup's com.lxj.xpopup.core.PopupInfo (XPopup is not served here), under the short
// field names its callers set.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    /** Options the callers set that this stand-in does not use. */
    public int e;
    public boolean j;
    public boolean k;
    public boolean l;
    public boolean m;
}
