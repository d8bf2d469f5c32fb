/*
 * Adapts an IconWidgetView to the IconWidgetCallback interface. It computes the icon's bounds from
 * the widget's cell position, icon size and top padding, and switches the icon view between
 * image-only and normal display as delete mode changes.
 */
package unnamed;

import android.graphics.Rect;

import com.qihoo360.launcher.plugin.iphone.widget.iconwidget.IconWidgetView;

public class IconWidgetAdapter implements IconWidgetCallback {
    
    final IconWidgetView widget;
    
    public IconWidgetAdapter(IconWidgetView iconWidget) {
        this.widget = iconWidget;
    }

    @Override
    public void computeBounds(Rect outBounds) {
        // Left is half of (cell position x minus icon size). For a cell position of 200 and an
        // icon of 96 this gives 52, and right becomes 52 + 96 = 148.
        outBounds.left = (IconWidgetView.getCellPosition(widget)[0] - IconWidgetView.getIconSize(widget))/2;
        outBounds.top = IconWidgetView.getIconPaddingTop(widget);;
        outBounds.right = outBounds.left + IconWidgetView.getIconSize(widget);
        outBounds.bottom = outBounds.top + IconWidgetView.getIconSize(widget);
    }

    @Override
    public void onDeleteModeChanged(boolean showDeleteMode) {
        if(null!=this.widget.iconView) {
            this.widget.iconView.setShowImageOnly(showDeleteMode);
            this.widget.iconView.invalidate();
        }
        // Leaving delete mode also calls showDeleteImage on the widget.
        if(!showDeleteMode) {
            this.widget.showDeleteImage();
        }
    }

    @Override
    public boolean isPinned() {
        return false;
    }
}
