package unnamed;

/**
 * Base of the classes that supply view models and view states.
 */
public abstract class BaseSupport {
}
