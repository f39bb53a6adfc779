package unnamed;

public interface Callback {
    /** Told a stream's metadata and each of its messages. */
    interface Listener {
        void onMetadata(Metadata metadata);

        void onMessage(MessageWrapper message);
    }
}
