package unnamed;

import android.view.View;

/**
 * Told of each frame of a screen-edit animation (value runs from start to end) and of its end.
 */
interface AnimationCallback {
    void onAnimationProgress(float value, float start, float end);

    void onAnimationEnd(View view);
}
