package unnamed;

import android.view.View;

/**
 * A cell view whose icon is the top drawable of a text view inside it.
 */
public interface IconTextView {
    View getTextView();
}
