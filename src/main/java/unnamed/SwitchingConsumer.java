/*
 * An event consumer whose mode is 1 or 0 depending on which constructor built it. accept ignores
 * every payload.
 */
package unnamed;

public final class SwitchingConsumer implements EventContext {
    public final int mode;

    public SwitchingConsumer() {
        this.mode = 1;
    }

    /**
     * The event source is not stored.
     */
    public SwitchingConsumer(EventSource eventSource) {
        this.mode = 0;
    }

    @Override
    public final void accept(Object eventPayload) {
        // Neither mode does anything with the payload.
        switch (this.mode) {
        }
    }
}
