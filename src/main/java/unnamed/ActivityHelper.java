/*
 * Wraps an Activity by handing it unchanged to BaseActivityHelper, adding no behavior.
 */
package unnamed;

import android.app.Activity;

public final class ActivityHelper extends BaseActivityHelper {
    public ActivityHelper(Activity activity) {
        super(activity);
    }
}
