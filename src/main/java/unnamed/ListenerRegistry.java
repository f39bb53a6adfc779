/*
 * Keeps one process-wide set of connectivity listeners and its Monitor, a broadcast receiver built
 * on the application context. A caller registers the Monitor, which records the current
 * connectivity and subscribes to CONNECTIVITY_ACTION. On each broadcast it recomputes the state,
 * and only when it differs from the last one seen does it copy the listener set under the
 * registry's lock and tell each listener outside that lock. Code that changes listeners must lock
 * on the registry for that copy to be consistent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One per process: the connectivity listeners of all monitors, and the monitor that receives
 * Android's connectivity broadcasts while started.
 */
public final class ListenerRegistry {
    private static volatile ListenerRegistry instance;

    public final Set<LifecycleListener.ChangeListener> listeners = new HashSet<>();
    public boolean started;
    public final Monitor monitor;

    private ListenerRegistry(Context context) {
        this.monitor = new Monitor(context.getApplicationContext());
    }

    /**
     * Double-checked locking on the volatile field builds at most one instance; the context passed
     * on later calls is ignored.
     */
    public static ListenerRegistry forContext(Context context) {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry(context);
                }
            }
        }
        return instance;
    }

    /** Registers for connectivity broadcasts and tells the listeners when the state changes. */
    public final class Monitor extends BroadcastReceiver {
        private final Context context;
        private boolean isConnected;

        Monitor(Context context) {
            this.context = context;
        }

        public boolean register() {
            // The state is taken before registering, so a broadcast that reports the unchanged
            // state is ignored in onReceive.
            isConnected = isConnected();
            try {
                context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                return true;
            } catch (SecurityException e) {
                // False tells the caller the receiver was not registered.
                return false;
            }
        }

        public void unregister() {
            context.unregisterReceiver(this);
        }

        private boolean isConnected() {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }

        @Override
        public void onReceive(Context ctx, Intent intent) {
            boolean wasConnected = isConnected;
            isConnected = isConnected();
            if (wasConnected == isConnected) {
                return;
            }
            List<LifecycleListener.ChangeListener> toNotify;
            synchronized (ListenerRegistry.this) {
                toNotify = new ArrayList<>(listeners);
            }
            for (LifecycleListener.ChangeListener listener : toNotify) {
                listener.onConnectivityChanged(isConnected);
            }
        }
    }
}
