package unnamed;

import android.view.animation.TranslateAnimation;

/**
 * The slide of the delete zone; it keeps its end position, so the zone stays out of sight until
 * it is hidden.
 */
public class DeleteZoneTranslateAnimation extends TranslateAnimation {
    public DeleteZoneTranslateAnimation(int fromXType, float fromXValue, int toXType, float toXValue,
                                        int fromYType, float fromYValue, int toYType, float toYValue) {
        super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
        setFillAfter(true);
    }
}
