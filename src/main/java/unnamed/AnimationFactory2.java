package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Factory methods for scale, alpha, rotate and move animations.
 */
public final class AnimationFactory2 {
    /** Per-item delay step and fade duration for move animations */
    private static final int FADE_INTERVAL = 10;
    /** Base start offset for move animations */
    private static final int STEP_OFFSET = 200;
    /** The basic duration for animations */
    private static final int DURATION = 400;
    /** The base duration for alpha-only animations */
    private static final int BASE_ALPHA_DURATION = 100;
    /** A short animation duration */
    private static final int SHORT_DURATION = 200;

    /**
     * Creates a zoom animation for entering elements.
     * @return the animation
     */
    public static Animation createZoomIn(boolean decel) {
        // Zooms from scale 0 to full size over 300 ms and starts at once. The flag only chooses
        // the horizontal pivot.
        return createZoomAnimationWithOffset(0, 300, 0, decel);
    }

    /**
     * Creates a zoom animation for entering elements.
     * @return the animation
     */
    public static Animation createZoomInSlow(boolean decel) {
        return createZoomAnimationWithOffset(0, DURATION, 0, decel);
    }

    /**
     * Creates a short zoom animation without offset for entering elements.
     * @return the animation
     */
    public static Animation createZoomInShort(boolean decel) {
        return createZoomAnimation(0, 0, decel);
    }

    /**
     * Creates a zoom animation for entering elements.
     * @return the animation
     */
    public static Animation createZoomInFast(boolean decel) {
        // This has the same shape as createZoomIn but lasts STEP_OFFSET, which is 200 ms.
        return createZoomAnimationWithOffset(0, STEP_OFFSET, 0, decel);
    }

    /**
     * Creates a 100 ms scale animation for entering elements.
     * @param startScale the start scale
     * @param offset the offset before the animaton is started
     * @return the animation
     */
    private static Animation createZoomAnimation(float startScale, int offset, boolean reverse) {
        // The duration is fixed at 100 ms. createZoomInShort passes offset 0, so it starts at
        // once.
        return createZoomAnimationWithOffset(startScale, 100, offset, reverse);
    }

    /**
     * Creates a scale animation for entering elements, with a specific duration.
     * @param startScale the start scale
     * @param duration the duration in ms
     * @param offset the offset before the animaton is started
     * @return the animation
     */
    private static Animation createZoomAnimationWithOffset(float startScale, int duration, int offset, boolean reverse) {
        return createScale(startScale, 1f, duration, offset, reverse);
    }
    
    /**
     * Creates a zoom-out animation that starts after a short delay.
     * @return the animation
     */
    public static Animation createShortZoomIn(boolean reverse) {
        return createFadeScaleRaw(0, SHORT_DURATION, reverse);
    }

    /**
     * Creates a zoom-out animation that starts after a short delay.
     * @return the animation
     */
    public static Animation createShortZoomOut(boolean reverse) {
        return createFadeScaleRaw(0, SHORT_DURATION, reverse);
    }

    /**
     * Creates a zoom-out animation.
     * @return the animation
     */
    public static Animation createFadeScale(boolean reverse) {
        return createFadeScaleWithDelay(SHORT_DURATION / 2, reverse);
    }

    /**
     * Creates a zoom-out animation with a longer delay.
     * @return the animation
     */
    public static Animation createFadeScaleLong(boolean reverse) {
        return createFadeScaleWithDelay(SHORT_DURATION, reverse);
    }

    /**
     * Creates a 100 ms zoom-out animation.
     * @return the animation
     */
    private static Animation createFadeScaleWithDelay(int delay, boolean reverse) {
        return createFadeScaleRaw(delay, SHORT_DURATION / 2, reverse);
    }

    /**
     * Creates a zoom-out animation that starts after the delay plus a fixed offset.
     * @return the animation
     */
    private static Animation createFadeScaleRaw(int delay, int duration, boolean reverse) {
        // SHORT_DURATION is always added to the delay. createFadeScale starts at 100 + 200 = 300
        // ms and createFadeScaleLong at 200 + 200 = 400 ms, both lasting 100 ms. The short
        // variants start at 200 ms and last 200 ms.
        return createScale(1, 0, duration, delay + SHORT_DURATION, reverse);
    }

    /**
     * Creates a proportional scale animation pivoting on the bottom edge.
     */
    private static Animation createScale(float start, float end, int duration, int startOffset, boolean reverse) {
        // The X and Y factors are equal, so the aspect ratio is kept. The pivot is always on the
        // bottom edge: at the left corner when reverse is true, otherwise at the right corner.
        ScaleAnimation scaleAnim = new ScaleAnimation(start, end, start, end, Animation.RELATIVE_TO_SELF, reverse ? 0f : 1f, Animation.RELATIVE_TO_SELF, 1f);
        scaleAnim.setDuration(duration);
        // fillAfter holds the end scale, so the scale-to-zero variants leave the view collapsed.
        scaleAnim.setFillAfter(true);
        scaleAnim.setStartOffset(startOffset);
        return scaleAnim;
    }

    /**
     * Creates an alpha animation that keeps its end state.
     * @param reverse if true, the animation fades out
     * @return the animation
     */
    public static Animation createFillScale(boolean reverse) {
        // This is a 400 ms fade. fillAfter keeps a faded-out view invisible when reverse is true.
        Animation alpha = createAlpha(DURATION, reverse);
        alpha.setFillAfter(true);
        return alpha;
    }

    /**
     * Creates an animation set that fades in an item and moves it from the start position.
     * @param index the index of the item, used to delay the animation
     * @param startPosition the position that the item starts from
     * @param destPosition the position that the item will animate to
     * @param reverse if true, the item moves immediately
     * @return the animation set
     */
    public static Animation createMoveAnimation(int index, ScreenPoint startPosition, ScreenPoint destPosition, boolean reverse) {
        AnimationSet animSet = new AnimationSet(false);
        // Without fillAfter on the set, the item would snap back to its start state when the set
        // ends.
        animSet.setFillAfter(true);

        // The fade-in lasts only FADE_INTERVAL (10 ms), so the item is visible almost as soon as
        // its move begins.
        Animation alpha = createAlpha(FADE_INTERVAL, false);
        animSet.addAnimation(alpha);

        float xOffset = destPosition.x - startPosition.x;
        float yOffset = destPosition.y - startPosition.y;
        // The item starts displaced by (-xOffset, yOffset) from its laid-out position and ends at
        // that position.
        Animation animation = new TranslateAnimation(reverse ? -xOffset : -xOffset, reverse ? 0f : 0f, reverse ? yOffset : yOffset, reverse ? 0f : 0f);
        // With reverse, the zero duration puts the item at its end position immediately.
        animation.setDuration(reverse ? 0 : DURATION);
        // This is the package's own overshoot curve, so the item passes its destination slightly
        // before settling.
        animation.setInterpolator(new OvershootInterpolator());
        animSet.addAnimation(animation);
        // The starts are staggered. For example, item 3 waits 3 * 10 + 200 = 230 ms, while reverse
        // starts at once.
        animSet.setStartOffset(reverse ? 0 : (index * FADE_INTERVAL + STEP_OFFSET));

        return animSet;
    }

    /**
     * Creates an animation set that moves an item to the destination and fades it out.
     * @param index the index of the item, used to delay the animation
     * @param startPosition the position that the item starts from
     * @param destPosition the position that the item will animate to
     * @return the animation set
     */
    public static Animation createSlideAlpha(int index, ScreenPoint startPosition, ScreenPoint destPosition) {
        AnimationSet animSet = new AnimationSet(false);
        animSet.setFillAfter(true);

        Animation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(100);
        // The fade runs from 200 to 300 ms, so it ends together with the 300 ms move.
        alpha.setStartOffset(SHORT_DURATION);
        animSet.addAnimation(alpha);

        int xOffset = destPosition.x - startPosition.x;
        int yOffset = destPosition.y - startPosition.y;
        // For the same two points, the end displacement here is the negation of
        // createMoveAnimation's start displacement.
        Animation animation = new TranslateAnimation(0, xOffset, 0, -yOffset);
        animation.setDuration(300);
        // The reversed curve dips below 0 near the start instead of overshooting near the end.
        animation.setInterpolator(new OvershootInterpolator(true));
        animSet.addAnimation(animation);
        // The stagger is 10 ms per item with no base offset. For example, item 4 starts at 40 ms.
        animSet.setStartOffset(index * FADE_INTERVAL);

        return animSet;
    }

    private static Animation createAlphaDefault(boolean reverse) {
        return createAlpha(BASE_ALPHA_DURATION, reverse);
    }

    /**
     * Creates a straight alpha animation for fade in or out.
     * @param duration the duration in ms
     * @param reverse if true, the animation fades out, otherwise it fades in
     * @return the animation
     */
    public static Animation createAlpha(int duration, boolean reverse) {
        Animation alpha;
        if (reverse) {
            alpha = new AlphaAnimation(1, 0);
        } else {
            alpha = new AlphaAnimation(0, 1);
        }
        alpha.setDuration(duration);
        return alpha;
    }

    /**
     * Creates a fade-in animation with fillAfter=true.
     * @return the animation
     */
    public static Animation createFadeOutFilled() {
        Animation animation = createAlphaDefault(false);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Creates a delayed fade-out animation with fillAfter=true, so that the item remains invisible.
     * @return the animation
     */
    public static Animation createFadeInDelayed() {
        // This fades out over 100 ms, not in. fillAfter keeps the item hidden afterwards.
        Animation animation = createAlphaDefault(true);
        // The fade runs from 400 to 500 ms.
        animation.setStartOffset(DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Creates a rotation animation for the items, 30 degrees per step.
     * @param index the index of the item
     * @param noOfItems the total number of items
     * @param animateOut if true, the rotation jumps straight to its end
     * @param up if true, the rotation goes the other way around the left edge
     * @return the animation
     */
    public static Animation createRotate(int index, int noOfItems, boolean animateOut, boolean up) {
        // The rotation is 30 degrees per step and is negated when up is true. It runs from
        // index*30 (noOfItems*30 when animating out) to noOfItems*30. For example, index 2 of 5
        // turns from 60 to 150. The pivot is the bottom-left corner when up is true, otherwise the
        // bottom-right.
        RotateAnimation rotAnim = new RotateAnimation((animateOut ? noOfItems : index) * (up ? -30 : 30), up ? -30 * noOfItems : 30 * noOfItems, RotateAnimation.RELATIVE_TO_SELF, up ? 0f : 1f, RotateAnimation.RELATIVE_TO_SELF, 1f);
        rotAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        // When animating out, the start and end angles are equal and the duration is zero, so the
        // item is placed at its end angle immediately.
        rotAnim.setDuration(animateOut ? 0 : DURATION);
        rotAnim.setFillAfter(true);

        return rotAnim;
    }

    /**
     * Creates a simple flat rotate animation.
     * @param animateOut selects the rotation range
     * @param up if true, the rotation goes the other way around the left edge
     * @return the animation
     */
    public static Animation createSpin(boolean animateOut, boolean up) {
        // When animating out, the rotation runs from 60 to 360 degrees (-60 to -360 when up).
        // Otherwise it runs from 0 to -300 (0 to 300 when up).
        RotateAnimation rotAnim = new RotateAnimation(animateOut ? (up ? -60 : 60) : 0f, animateOut  ? (up ? -360 : 360) : (up ? 300 : -300), RotateAnimation.RELATIVE_TO_SELF, up ? 0f : 1f, RotateAnimation.RELATIVE_TO_SELF, 1f);
        rotAnim.setDuration(DURATION);
        rotAnim.setFillAfter(true);
        return rotAnim;
    }

    /**
     * Creates a combined fade and quarter-turn rotation.
     * @param rotation the rotation direction, positive or not
     * @param reverse if true, the item fades and rotates out, otherwise in
     * @param up if true, the rotation pivots on the left edge
     * @return the animation
     */
    public static Animation createRotateFlip(int rotation, boolean reverse, boolean up) {
        // shareInterpolator is true, so both children use the set's interpolator.
        AnimationSet animSet = new AnimationSet(true);

        animSet.addAnimation(createAlpha(DURATION, reverse));

        // The sign i flips both angles when up is true. A rotation of 0 counts as negative.
        int i = up ? 1 : -1;
        // Entering starts at ±90 and ends at 0, and leaving starts at 0 and ends at ∓90. For
        // example, with up and rotation 1: entering goes from 90 to 0, and leaving goes from 0 to
        // -90.
        float relAngleStart = reverse ? 0 : (rotation > 0 ? i * 90f : i * -90f);
        float relAngleEnd = reverse ? (rotation > 0 ? i * -90f : i * 90f) : 0;

        RotateAnimation rotAnim = new RotateAnimation(relAngleStart, relAngleEnd, RotateAnimation.RELATIVE_TO_SELF, up ? 0f : 1f, RotateAnimation.RELATIVE_TO_SELF, 1f);
        rotAnim.setDuration(DURATION);
        animSet.addAnimation(rotAnim);

        return animSet;
    }

    /**
     * Creates a pulsing fade and scale animation that repeats twice.
     * @return the animation
     */
    public static Animation createPulse() {
        AnimationSet animSet = new AnimationSet(true);

        AlphaAnimation alpha = new AlphaAnimation(0.2f, 1f);
        alpha.setDuration(500);
        // A repeat count of 2 gives three 500 ms passes: 0.2→1, 1→0.2 and 0.2→1. The pulse ends
        // fully visible after 1500 ms.
        alpha.setRepeatCount(2);
        alpha.setRepeatMode(Animation.REVERSE);
        animSet.addAnimation(alpha);

        // Unlike the other scales here, this one pivots on the center.
        ScaleAnimation scale = new ScaleAnimation(0.95f, 1, 0.95f, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scale.setDuration(500);
        scale.setRepeatCount(2);
        scale.setRepeatMode(Animation.REVERSE);
        animSet.addAnimation(scale);

        return animSet;
    }

    /**
     * Creates the press feedback of an icon: it shrinks a little about its center while pressed and
     * grows back when released, keeping the end scale.
     * @param pressed true for the press, false for the release
     * @return the animation
     */
    public static Animation createPressAnimation(boolean pressed) {
        ScaleAnimation scale = new ScaleAnimation(pressed ? 1f : 0.9f, pressed ? 0.9f : 1f,
                pressed ? 1f : 0.9f, pressed ? 0.9f : 1f, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        scale.setDuration(BASE_ALPHA_DURATION);
        scale.setFillAfter(true);
        return scale;
    }
}
