package unnamed;

/**
 * A listener registration sent to IAppService.
 */
public final class ListenerData {
    public final String name;

    public ListenerData(String name) {
        this.name = name;
    }
}
