package unnamed;

import android.view.animation.Animation;

import com.qihoo360.launcher.plugin.iphone.screens.DeleteZone;

/**
 * Ends the launcher's dragging state when the delete zone animation finishes.
 */
public class DeleteZoneAnimationListener
        implements Animation.AnimationListener {
    final DeleteZone zone;

    public DeleteZoneAnimationListener(
            DeleteZone deletezone) {
        zone = deletezone;
    }

    @Override
    public void onAnimationStart(
            Animation animation) {
    }

    @Override
    public void onAnimationEnd(
            Animation animation) {
        // When the launcher is null, the dragging state is left as it is.
        if (DeleteZone.getLauncher(zone) != null) {
            DeleteZone.getLauncher(zone).setDragging(
                    false);
        }
    }

    @Override
    public void onAnimationRepeat(
            Animation animation) {
    }

}
