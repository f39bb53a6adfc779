/*
 * On every event, casts the host's target to Settings and dispatches the fixed code 22 through its
 * dispatcher; the event is not inspected.
 */
package unnamed;

public final class HostBindingListener implements EventSource.EventListener {
    public final Host host;

    public HostBindingListener(Host host) {
        this.host = host;
    }

    @Override
    public final void onEvent(Event event) {
        ((Settings)host.target).dispatcher.dispatch(22);
    }
}
