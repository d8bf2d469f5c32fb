/*
 * Runs a ringer switch tile where on means normal mode and both vibrate and silent count as off.
 * The AudioManager is fetched in the constructor and reused everywhere. onSwitch ignores the
 * requested value and steps from the current mode instead. onLaunch follows RINGER_MODE_CHANGED
 * broadcasts to update the tile.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.AbstractSwitcherView;

public class RingerSwitcher extends SwitcherResolver {
    private AudioManager audioManager;

    public RingerSwitcher(Context context, AbstractSwitcherView view) {
        super(context, view);
        // Running this in the constructor sets audioManager before any other method is called.
        resolveState(context);
    }

    public RingerSwitcher(Context context) {
        this(context, null);
    }

    private void resolveState(Context context) {
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public int getStateResource(boolean isEnabled) {
        // The ringer has no on/off drawable here; the icon comes from getSwitchState.
        return 0;
    }

    @Override
    public int getSwitchState(Context context) {
        int resId = R.drawable.switcher_sound_state_on;
        // Vibrate and silent share the off icon; normal and any unlisted mode get the on icon.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_VIBRATE:
            case AudioManager.RINGER_MODE_SILENT:
                resId = R.drawable.switcher_sound_state_off;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
            default:
                resId = R.drawable.switcher_sound_state_on;
                break;
        }

        return resId;
    }

    @Override
    public int getDisplayState(Context context) {
        int state = 4;
        // A missing audio service shows the unknown state 4.
        if (audioManager == null) {
            state = 4;
        } else {
            final boolean isEnabled = (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL);
            state = isEnabled ? 1 : 0;
        }
        return state;
    }

    @Override
    public void onSwitch(Context context, boolean isEnabled) {
        if (audioManager != null) {
            // Silent or vibrate goes to normal, while normal goes to vibrate or silent, whatever
            // isEnabled says.
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                case AudioManager.RINGER_MODE_VIBRATE: {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    break;
                }
                case AudioManager.RINGER_MODE_NORMAL: {
                    // Normal becomes vibrate when the ringer vibrate setting is VIBRATE_SETTING_ON
                    // and silent otherwise; e.g. with it on, taps go normal, vibrate, normal.
                    audioManager.setRingerMode(audioManager
                            .getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON ? AudioManager.RINGER_MODE_VIBRATE
                            : AudioManager.RINGER_MODE_SILENT);
                    break;
                }
                default:
            }
        }
    }

    @Override
    public void onLaunch(Context context, Intent i) {
        if (getActionName().equals(i.getAction())) {
            // A broadcast lacking the extra is treated as vibrate, so the tile shows off.
            int mode = i.getIntExtra(AudioManager.EXTRA_RINGER_MODE,
                    AudioManager.RINGER_MODE_VIBRATE);
            final boolean isEnabled = (mode == AudioManager.RINGER_MODE_NORMAL);
            applyState(context, isEnabled ? 1 : 0);
        }
    }

    @Override
    public String getActionName() {
        return AudioManager.RINGER_MODE_CHANGED_ACTION;
    }

    @Override
    public boolean shouldShowToast() {
        return false;
    }

    @Override
    public int getLabelResource() {
        return R.string.switcher_ringer;
    }

    @Override
    protected int getTypeId() {
        return R.integer.switcher_type_ringer;
    }

    @Override
    protected String getStatName() {
        return "RingerResolver";
    }
}
