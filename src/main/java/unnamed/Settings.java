package unnamed;

/**
 * Settings screen state whose dispatcher handles action codes.
 */
public final class Settings {
    public final Dispatcher dispatcher;

    public Settings(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Handles an action code. */
    public interface Dispatcher {
        void dispatch(int action);
    }
}
