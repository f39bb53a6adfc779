package unnamed;

/**
 * Receives the owner's start, stop and destroy.
 */
public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();

    /** Told when the device's connectivity changes. */
    interface ChangeListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
