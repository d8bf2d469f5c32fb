/*
 * Vibrate switcher: onSwitch sets the ringer mode, getDisplayState reads it back, and
 * getActionName names the ringer-mode broadcast, so a change made here or anywhere else comes back
 * through onLaunch and refreshes the view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.AbstractSwitcherView;

/**
 * Switcher for vibrate mode: on puts the ringer in vibrate mode, off back to normal.
 */
public class SoundSwitcher extends SwitcherResolver {
    private final AudioManager audioManager;

    public SoundSwitcher(Context context, AbstractSwitcherView view) {
        super(context, view);
        // The service may come back null; every method that touches it checks for that first.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public SoundSwitcher(Context context) {
        this(context, null);
    }

    @Override
    public int getStateResource(boolean on) {
        return on ? R.drawable.switcher_vibrate_on : R.drawable.switcher_vibrate_off;
    }

    @Override
    public int getDisplayState(Context context) {
        if (audioManager == null) {
            // Without the audio service the state is 4, not the usual 0 or 1.
            return 4;
        }
        // Only vibrate mode shows as on; silent and normal both show as off.
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE ? 1 : 0;
    }

    @Override
    public void onSwitch(Context context, boolean turnOn) {
        if (audioManager != null) {
            // Turning off always goes to normal, so a ringer that was silent before vibrate does
            // not return to silent.
            audioManager.setRingerMode(turnOn ? AudioManager.RINGER_MODE_VIBRATE
                    : AudioManager.RINGER_MODE_NORMAL);
        }
    }

    @Override
    public void onLaunch(Context context, Intent intent) {
        // The ringer mode is read again, for the system's broadcast and for the refresh alike.
        applyState(context, getDisplayState(context));
    }

    @Override
    public String getActionName() {
        return AudioManager.RINGER_MODE_CHANGED_ACTION;
    }

    @Override
    public boolean shouldShowToast() {
        // No toast for this switcher.
        return false;
    }

    @Override
    public int getLabelResource() {
        return R.string.switcher_vibrate;
    }

    @Override
    protected int getTypeId() {
        return R.integer.switcher_type_vibrate;
    }

    @Override
    protected String getStatName() {
        // The stat name is kept as this string, not the class name.
        return "SoundResolver";
    }
}
