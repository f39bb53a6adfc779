/*
 * Base support type whose subclasses supply a view model identifier and a view state.
 */
package unnamed;

public abstract class ViewStateBase extends BaseSupport {

    public abstract ObjectIdentifier createViewModel();

    public abstract ViewState createViewState();
}
