package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on a looper's thread; the default one is the main thread.
 */
public final class Scheduler {
    private static volatile Scheduler defaultInstance;

    public final Handler handler;

    private Scheduler(Looper looper) {
        this.handler = new Handler(looper);
    }

    public static Scheduler defaultInstance() {
        if (defaultInstance == null) {
            synchronized (Scheduler.class) {
                if (defaultInstance == null) {
                    defaultInstance = new Scheduler(Looper.getMainLooper());
                }
            }
        }
        return defaultInstance;
    }
}
