/*
 * Saving runs before finish(), so the controller writes the whitelist before the activity starts
 * closing; the controller is looked up through a static accessor on the activity each click rather
 * than held here.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.qihoo360.launcher.plugin.iphone.features.taskmanager.WhiteListExcludeAppsActivity;

/**
 * Click listener that commits through the activity's controller and closes the activity.
 */
public class ExcludeAppsClickListener implements OnClickListener {
    final WhiteListExcludeAppsActivity activity;

    public ExcludeAppsClickListener(WhiteListExcludeAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WhiteListExcludeAppsActivity.getController(activity).saveWhiteList();
        activity.finish();
    }
}
