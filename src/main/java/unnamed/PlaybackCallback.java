/*
 * Subclasses implement four lifecycle steps and receive each player event as a RewardItem.
 */
package unnamed;

/**
 * Player lifecycle and event callbacks.
 */
public abstract class PlaybackCallback {
    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onPlayerEvent(RewardItem event);
}
