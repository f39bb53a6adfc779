package unnamed;

/**
 * Session state held in AppSettings.sessionState.
 */
public class SessionState {
}
