package unnamed;

/**
 * A request or response body.
 */
public abstract class Body {
}
