/*
 * When the delete zone's animation ends, reports to the zone's launcher that the zone is no longer
 * shown; start and repeat events do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.qihoo360.launcher.plugin.iphone.screens.DeleteZone;

public class DeleteZoneAnimationListener
        implements Animation.AnimationListener {
    final DeleteZone zone;

    public DeleteZoneAnimationListener(
            DeleteZone zone) {
        this.zone = zone;
    }

    @Override
    public void onAnimationStart(
            Animation animation) {
    }

    @Override
    public void onAnimationEnd(
            Animation animation) {
        // When the launcher is null, the zone stays reported as shown.
        if (DeleteZone.accessLauncher(zone) != null) {
            DeleteZone.accessLauncher(zone).onDeleteZoneShown(
                    false);
        }
    }

    @Override
    public void onAnimationRepeat(
            Animation animation) {
    }

}
