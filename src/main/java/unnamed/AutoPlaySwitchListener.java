/*
 * Stores a switch's checked state as the auto-play setting each time it changes.
 */
package unnamed;

import android.widget.CompoundButton;

public final class AutoPlaySwitchListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppSettings.INSTANCE.setAutoPlay(isChecked);
    }

    /**
     * Holds no state, so this one instance can serve any switch.
     */
    public static final AutoPlaySwitchListener INSTANCE = new AutoPlaySwitchListener();

}
