package unnamed;

/**
 * Posted on EventBus when AppSettings.setUser changes the user.
 */
public class UserChangedEvent {
}
