/*
 * A TimerTask that finishes the given BrightnessResolverActivity when it fires, cancelling itself
 * first so a repeating schedule runs it only once.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.widget.switcher.resolver.BrightnessResolverActivity;

import java.util.TimerTask;

public class FinishActivityTask extends TimerTask {
    final BrightnessResolverActivity activity;

    public FinishActivityTask(BrightnessResolverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        cancel();
        activity.finish();
    }
}
