package unnamed;

import android.widget.Toast;

/** Short toasts from the application context. */
public final class Toasts {

    public static void show(int stringRes) {
        Toast.makeText(FrameworkData.getAppContext(), stringRes, Toast.LENGTH_SHORT).show();
    }
}
