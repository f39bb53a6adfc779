package unnamed;

/**
 * A listener registration sent to IAppService.
 */
public final class ListenerData {
}
