/*
 * Finds the view at a touch point for LongPressDetector, which uses it in place of hit-testing a
 * parent's children.
 */
package unnamed;

import android.view.View;

public interface ViewLocator {
    View findViewAt(int x, int y);
}
