/*
 * Shows an image at a fixed size that matches a workspace icon with its label. The size is worked
 * out once from resources in the constructor, and onMeasure reports it whatever the parent asks.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.screens.dockbar.WorkspaceDockbar;

public class DockbarIcon extends ImageView {
    final WorkspaceDockbar dockbar;
    private int measuredWidth;
    private int measuredHeight;

    public DockbarIcon(WorkspaceDockbar dockbar,
                       Context context) {
        super(context);
        measuredWidth = 0;
        measuredHeight = 0;
        this.dockbar = dockbar;
        computeSize(context);
    }

    private void computeSize(Context context) {
        int iconSize = DensityUtil.getIconSize(context);

        // Width is the icon size plus the left and right icon paddings.
        measuredWidth = iconSize
                + (int) context.getResources()
                .getDimension(
                        R.dimen.workspace_icon_padding_left)
                + (int) context.getResources()
                .getDimension(
                        R.dimen.workspace_icon_padding_right);
        int paddingTop = (int) context.getResources()
                .getDimension(
                        R.dimen.workspace_icon_padding_top);
        int paddingBottom = (int) context.getResources()
                .getDimension(
                        R.dimen.workspace_icon_padding_bottom);
        int drawablePadding = (int) context.getResources()
                .getDimension(
                        R.dimen.workspace_icon_drawable_padding);
        int textSize = context.getResources()
                .getDimensionPixelSize(
                        R.dimen.bubbtextview_textsize);
        // Text room is the text size plus 40 percent, truncated, plus 2: a 20 pixel text size adds
        // 20 + 8 + 2 = 30 to the height.
        measuredHeight = iconSize + paddingTop + paddingBottom + drawablePadding
                + (textSize + (int) (0.4F * (float) textSize)) + 2;
    }

    /**
     * The measure specs are ignored; the precomputed size is reported every time.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measuredWidth,
                measuredHeight);
    }
}
