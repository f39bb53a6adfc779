/*
 * Forwards stream headers and messages to an optional Callback.Listener, turning headers into
 * Metadata and wrapping each message in a MessageWrapper; status codes are ignored.
 */
package unnamed;

public final class CallbackStreamListener extends StreamListener {
    public final Callback.Listener callback;
    public final String name;

    public CallbackStreamListener(Callback.Listener callback, String name) {
        this.callback = callback;
        this.name = name;
    }

    @Override
    public final void onHeaders(Headers headers) {
        // A null callback makes headers and messages no-ops instead of failing.
        if (callback != null) {
            Metadata metadata = headers.toMetadata();
            callback.onMetadata(metadata);
        }
    }

    @Override
    public final void onMessage(Message message) {
        if (callback != null) {
            MessageWrapper wrapper = new MessageWrapper(message);
            callback.onMessage(wrapper);
        }
    }

    @Override
    public final void onStatus(int status) {
    }
}
