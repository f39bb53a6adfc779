package unnamed;

/**
 * How a request is carried out; RequestOptions falls back to DefaultPolicy.
 */
public interface Policy {
}
