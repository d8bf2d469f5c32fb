package unnamed;

import android.view.animation.AnimationSet;

/**
 * The slide and fade of the delete zone; its children share the set's interpolator.
 */
public class DeleteZoneAnimationSet extends AnimationSet {
    public DeleteZoneAnimationSet() {
        super(true);
    }
}
