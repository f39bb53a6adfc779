/*
 * Declares no members, so it has only what Policy itself provides.
 */
package unnamed;

public class DefaultPolicy implements Policy {
}
