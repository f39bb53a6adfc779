/*
 * Request settings copied from a Builder: only enabled and policy come from it, while retry,
 * caching and ready are always true and the listener list starts empty.
 */
package unnamed;

public final class RequestOptions {
    public final boolean enabled;
    public final boolean retryEnabled;
    public final boolean useCache;
    public final Policy policy;
    public final ListenerList listeners;
    public final boolean ready;

    public RequestOptions(Builder builder) {
        this.enabled = builder.enabled;
        this.retryEnabled = true;
        this.useCache = true;
        // A null builder policy falls back to a new DefaultPolicy, so policy is never null.
        if (builder.policy == null) {
            this.policy = new DefaultPolicy();
        } else {
            this.policy = builder.policy;
        }

        this.listeners = new ListenerList();
        this.ready = true;
    }

    public static final class Builder {

        public boolean enabled;
        public Policy policy;
    }
}
