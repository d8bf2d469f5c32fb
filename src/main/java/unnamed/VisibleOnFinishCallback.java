/*
 * Makes the given view visible when an animation finishes; progress updates are ignored.
 */
package unnamed;

import android.view.View;

public class VisibleOnFinishCallback implements
        AnimationCallback2 {
    View view;

    public VisibleOnFinishCallback(View view) {
        this.view = view;
    }

    @Override
    public void setProgress(float progress) {
    }

    @Override
    public void onAnimationEnd() {
        view.setVisibility(View.VISIBLE);
    }
}
