/*
 * Carries a widget's label, span and icon to WidgetUiHandler.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class PendingIconUpdate {
    final WidgetSubPanelItem owner;
    int spanX;
    int spanY;
    String label;
    Drawable icon;

    PendingIconUpdate(WidgetSubPanelItem owner) {
        this.owner = owner;
    }
}
