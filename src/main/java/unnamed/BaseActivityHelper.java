package unnamed;

import android.app.Activity;

/**
 * Helper bound to one activity.
 */
public class BaseActivityHelper {
    public final Activity activity;

    public BaseActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
