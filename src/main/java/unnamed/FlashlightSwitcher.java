/*
 * Runs a torch switch tile whose on state is simply a non-null static flashController shared by
 * every instance. toggle posts FlashlightStartRunnable or FlashlightStopRunnable to torchHandler
 * with a 5 ms delay. After turnOn the start runnable posts FlashlightPulseRunnable, which
 * refreshes the view once the controller stops being busy. If no controller can be created,
 * controllerAvailable becomes false and every later toggle opens a white-screen activity instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.AbstractSwitcherView;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.resolver.light.WhiteScreenForFlashlightActivity;

public class FlashlightSwitcher extends SwitcherResolver {
    /**
     * Static, so all instances and their runnables see and replace the same controller.
     */
    static FlashController flashController = null;
    /**
     * Null until ensureController first runs, then true or false depending on whether a controller
     * could be created.
     */
    static Boolean controllerAvailable = null;
    private Toast toast;
    /**
     * Milliseconds the pulse runnable has waited for the controller to become idle.
     */
    int elapsedMs = 0;
    /**
     * Created with no Looper argument, so it uses the constructing thread's looper and needs that
     * thread to have one.
     */
    Handler torchHandler = new Handler();
    boolean stopping = false;
    Runnable pulseRunnable = new FlashlightPulseRunnable(this);
    private Runnable startRunnable = new FlashlightStartRunnable(this);
    private Runnable stopRunnable = new FlashlightStopRunnable(this);

    public FlashlightSwitcher(Context context, AbstractSwitcherView view) {
        super(context, view);
    }

    public FlashlightSwitcher(Context context) {
        this(context, null);
    }

    @Override
    public int getStateResource(boolean isEnabled) {
        return isEnabled ? R.drawable.switcher_flashlight_state_on
                : R.drawable.switcher_flashlight_state_off;
    }

    @Override
    public int getDisplayState(Context context) {
        return flashController != null ? 1 : 0;
    }

    @Override
    public void onSwitch(Context context, boolean isEnabled) {
    }

    @Override
    public void toggle(Context context) {
        // Only a definite false skips to the white screen; null, meaning never tried, goes on to
        // the start path.
        if (controllerAvailable != null && !controllerAvailable) {
            launchWhiteScreen();
            return;
        } 
        try {
            if (flashController == null) {
                scheduleFlash(false, true);
            } else {
                scheduleStop();
            }
        } catch (Exception ex) {
            Log.e("Launcher.SwitcherView", "toggleState ledlight error ",
                    ex);
            launchWhiteScreen();
            if (flashController != null) {
                flashController.release();
            }
            flashController = null;
        }
    }

    @Override
    public void onLaunch(Context context, Intent i) {
    }

    @Override
    protected String getStatName() {
        return "FlashlightResolver";
    }

    @Override
    public int getLabelResource() {
        return R.string.switcher_flashlight;
    }

    @Override
    protected int getTypeId() {
        return R.integer.switcher_type_flashlight;
    }

    @Override
    public String getActionName() {
        return null;
    }

    @Override
    public boolean isAvailable(Context context) {
        // Always shows a toast and returns false.
        ToastUtils.showToast(context, R.string.switcher_longclick_not_to_detail);
        return false;
    }

    final FlashController ensureController() {
        if (flashController == null) {
            // The shared static controller is given the application context rather than the
            // switcher's own context.
            flashController = FlashController.create(context
                    .getApplicationContext());
            if (flashController != null) {
                controllerAvailable = true;
            } else {
                controllerAvailable = false;
            }
        }

        return flashController;
    }

    final void launchWhiteScreen() {
        Intent i = new Intent(context,
                WhiteScreenForFlashlightActivity.class);
        context.startActivity(i);
        // Reports off because the torch itself is not lit.
        applyState(context, 0);
    }

    private void scheduleFlash(boolean force, boolean showTip) {
        // Message 1 acts as a 5-second rate limit for starts. Example: starting at 0 s and
        // stopping at 2 s works, but a start at 3 s shows the "too frequently" toast; a start at 6
        // s works.
        if (!torchHandler.hasMessages(1) || force) {
            torchHandler.sendEmptyMessageDelayed(1, 5000);
            // Removing before posting keeps at most one start pending.
            torchHandler.removeCallbacks(startRunnable);
            torchHandler.postDelayed(startRunnable, 5);
        } else if (showTip) {
            if (toast == null) {
                toast = Toast.makeText(context,
                        R.string.switcher_flashlight_too_frequently, Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    private void scheduleStop() {
        // Removing before posting keeps at most one stop pending.
        torchHandler.removeCallbacks(stopRunnable);
        torchHandler.postDelayed(stopRunnable, 5);
    }
}
