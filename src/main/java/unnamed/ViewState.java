package unnamed;

/**
 * The state a view shows.
 */
public class ViewState {
}
