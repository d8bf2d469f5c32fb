package unnamed;

import android.view.View;

/**
 * Gives the view that stands for an item.
 */
public interface ViewSource {
    View getView();
}
