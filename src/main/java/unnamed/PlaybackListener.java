/*
 * Forwards start, stop and player events to the attached BaseSource and does nothing while none is
 * attached; resume and pause are ignored.
 */
package unnamed;

public final class PlaybackListener extends PlaybackCallback {

    public PlaybackListener() {
    }

    @Override
    public final void onStart() {
        BaseSource player = this.player;
        if (player != null) {
            player.start();
        }
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onStop() {
        BaseSource player = this.player;
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public final void onPlayerEvent(RewardItem event) {
        BaseSource player = this.player;
        if (player != null) {
            // Only the event's code is passed on to the source.
            player.onEvent(event.getCode());
        }
    }

    /**
     * Set from outside; while it is null, every callback does nothing.
     */
    public BaseSource player;
}
