package unnamed;

/**
 * A playback source that can be started, stopped and sent event codes.
 */
public interface BaseSource {
    void start();

    void stop();

    void onEvent(int code);
}
