/*
 * Builds the translucent drag image shown while an item is dragged on the workspace.
 * createDragShadow first releases any previous shadow. It then sizes a bitmap from the item's cell
 * span on the first page that is not an AddScreen, and fills it with a plain rectangle for widget
 * and list items or a snapshot of the view for the rest. It passes the result to the blur drawer
 * and shrinks it when the workspace is zoomed. The single shadow stays in a field until
 * releaseShadow or the next creation, and drawView and drawTextIcon reuse the shared bounds rect.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.folder.WidgetContainer;
import com.qihoo360.launcher.plugin.iphone.screens.screenedit.AddScreen;
import com.qihoo360.launcher.plugin.iphone.screens.screenedit.SubPanelChildIconView;
import com.qihoo360.launcher.plugin.iphone.ui.dragdrop.DragShadowView;
import com.qihoo360.launcher.plugin.iphone.widget.PluginWidgetView;
import com.qihoo360.launcher.plugin.iphone.widget.taskmanager.TaskManagerView;

public class DragOutlineFactory {
    /**
     * Scratch rectangle reused by drawView as a clip and by drawTextIcon as icon bounds, so it
     * only ever holds the latest values.
     */
    private final Rect bounds = new Rect();
    private final Context context;
    /**
     * Read once from resources and passed to the blur drawer for both of its color arguments.
     */
    private final int outlineColor;
    private final BlurShadowDrawer blurDrawer;
    private final Workspace workspace;
    /**
     * The one shadow this factory owns; it is replaced by each createDragShadow and cleared by
     * releaseShadow.
     */
    private DragShadowView shadow;

    public DragOutlineFactory(Workspace workspace) {
        this.workspace = workspace;
        context = this.workspace.getContext();
        blurDrawer = new BlurShadowDrawer(context);
        outlineColor = context.getResources().getColor(R.color.outline_color);
    }

    /**
     * Returns the new shadow, or null if bitmap allocation runs out of memory before the shadow is
     * built, because releaseShadow has already cleared the field.
     */
    public DragShadowView createDragShadow(Object dragInfo, View view) {
        try {
            // Releasing first keeps at most one shadow in use and frees the old bitmap before a
            // new one is allocated.
            releaseShadow();
            Bitmap origin = null;
            Bitmap result = null;
            // Cell sizes for the bitmap come from the first page that is not an AddScreen.
            CellLayout firstScreen = findFirstScreen();
            final Canvas canvas = new Canvas();
            // Two-slot output that renderItem fills with the item's span in cells.
            final int[] value = new int[2];

            origin = renderItem(view, 0, canvas, firstScreen, dragInfo, value);
            // In zoomed mode the snapshot is scaled by Workspace.zoomScale so it matches the
            // shrunken pages.
            if (workspace.isZoomed()) {
                // 如果缩小模式，则缩放快照
                result = BitmapUtil.scale(origin, Workspace.zoomScale, true);
                // scale may hand back the same bitmap; the source is recycled only when a new one
                // was made, so the result itself is never freed.
                if (origin != result) {
                    BitmapUtil.recycle(origin);
                }
                origin = result;
            }

            shadow = new DragShadowView(context, origin, 10, 10);
            // renderItem fills value with the item's span in cells (for example 2 and 1).
            shadow.setSpan(value[0], value[1]);
        } catch (final OutOfMemoryError e) {
            Log.e("Launcher.Shadow.Outline", "Create the graphic outline failed");
        }

        return shadow;
    }

    /**
     * Detaches the shadow view and recycles its bitmap; with no shadow it does nothing.
     */
    public void releaseShadow() {
        if (shadow != null) {
            shadow.remove();
            shadow.recycle();
            shadow = null;
        }
    }

    /**
     * The span comes from the widget provider or the dragged item; any other drag info counts as 1x1.
     * The span is written to offset before it is turned into pixels.
     */
    private Bitmap renderItem(View view, int type, final Canvas canvas, final CellLayout screen, final Object dragInfo, final int[] offset) {
        int width = -1;
        int height = -1;
        int squareSize = -1;
        // Vertical inset, in pixels, of the rectangle drawn for widget and list items.
        int internalMargin = 10;
        Paint paint = null;
        RectF rect = null;
        Bitmap bitmap = null;

        // Widget items use their provider's default span, and dock items use their own spanX and
        // spanY.
        if (dragInfo instanceof WidgetItem) {
            final WidgetProvider info = ((WidgetItem) dragInfo).getProvider();
            width = info.getDefaultWidth();
            height = info.getDefaultHeight();
        } else if (dragInfo instanceof DockItem) {
            final DockItem info = (DockItem) dragInfo;
            width = info.spanX;
            height = info.spanY;
        } else {
            width = 1;
            height = 1;
        }

        if (offset != null && offset.length >= 2) {
            offset[0] = width;
            offset[1] = height;
        }

        // Cells become pixels here; an item spanning the whole row also gets the cell padding on
        // both sides, e.g. with 4 columns and padding 8 a 4-wide item is 16 pixels wider than
        // getWidthForSpan(4).
        squareSize = screen.getWidthForSpan(width);
        int add = (width == screen.getCountX() ? screen.getCellPadding() * 2 : 0);
        width = squareSize + add;
        height = screen.getHeightForSpan(height);

        // ARGB_8888 has an alpha channel, so areas left undrawn stay transparent.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The caller's canvas is pointed at the new bitmap, so all later drawing, including the
        // blur, lands in it.
        canvas.setBitmap(bitmap);

        // Widget and list items get a filled placeholder rectangle instead of a snapshot.
        if ((dragInfo instanceof WidgetItem) || (dragInfo instanceof ListItem)) {
            paint = new Paint();
            // The horizontal inset follows the integer aspect ratio: 300x150 gives 300/150*10 =
            // 20, while a bitmap taller than wide gives 0 and falls back to 5.
            squareSize = width / height * internalMargin;
            if (squareSize <= 0) {
                squareSize = 5;
                rect = new RectF(5, internalMargin, width - 5, height - internalMargin);
            } else {
                rect = new RectF(squareSize, internalMargin, width - squareSize, height - internalMargin);
            }

            canvas.save();
            canvas.drawRect(rect, paint);
            canvas.restore();
        } else {
            drawView(view, type, canvas, true, screen);
        }

        // Runs last so it works on the finished placeholder or snapshot.
        blurDrawer.draw(bitmap, canvas, outlineColor, outlineColor);

        return bitmap;
    }

    /**
     * Draws a snapshot of the given view (or of the widget it contains) into
     * the canvas.
     */
    private void drawView(View v, int hotspotX, Canvas destCanvas, boolean layer, CellLayout cell) {
        Rect clipRect = bounds;
        // The view's drawing rect is kept in bounds and later serves as the clip for the task
        // manager snapshot.
        v.getDrawingRect(clipRect);
        // Clearing the pressed state keeps a pressed highlight out of the snapshot.
        v.setPressed(false);

        // Saved here and restored at the end, so translations and clips from any branch do not
        // reach the caller's canvas.
        destCanvas.save();

        // Handle widgets
        View image = v;
        // A widget container is replaced by its first child; an empty container is drawn itself.
        if (v instanceof WidgetContainer) {
            WidgetContainer container = ((WidgetContainer) v);
            if (container.getChildCount() > 0) {
                image = container.getChildAt(0);
            }
        }

        // Text icons draw only their top compound drawable, not the label.
        if (image instanceof IconTextView) {
            IconTextView textview = (IconTextView) image;
            TextView realView = (TextView) textview.getTextView();
            drawTextIcon(destCanvas, realView, cell);
        } else if (image instanceof SubPanelChildIconView) {
            // The icon is centered in one cell and moved down by the workspace icon top padding.
            View icon = ((SubPanelChildIconView) image).getIconView();
            int size = DensityUtil.getIconSize(context);
            int dx = (cell.getCellWidth() - size) / 2;
            int dy = context.getResources().getDimensionPixelSize(R.dimen.workspace_icon_padding_top);
            if (dy <= 0) {
                dy += workspace.getResources().getDimensionPixelSize(R.dimen.workspace_icon_padding_top);
            }
            destCanvas.translate(dx, dy);
            icon.draw(destCanvas);
        } else if (image instanceof TaskManagerView) {
            // A task manager with an icon text view is drawn like a text icon; otherwise the whole
            // view is drawn with its delete badge hidden and snapshot mode on, and both are then
            // put back.
            TaskManagerView t = (TaskManagerView) image;
            TextView textView = (TextView) t.getIconTextView();
            if (textView != null) {
                drawTextIcon(destCanvas, textView, cell);
            } else {
                boolean isDelete = t.isShowDeleteImage();
                t.hideDeleteImage(false);
                t.setSnapshotMode(true);
                // Centers the view in one cell, e.g. a cell 80 wide and a view 60 wide give dx 10.
                int dx = (cell.getCellWidth() - image.getWidth()) / 2;
                int dy = (cell.getCellHeight() - image.getHeight()) / 2;
                destCanvas.translate(dx, dy);
                // REPLACE discards any earlier clip, so only the view's drawing rect is painted.
                destCanvas.clipRect(clipRect, Region.Op.REPLACE);
                image.draw(destCanvas);
                t.setSnapshotMode(false);
                if (isDelete) {
                    t.showDeleteImage();
                }
            }
        } else if (image instanceof IconTextView) {
            IconTextView t = (IconTextView) image;
            TextView textView = (TextView) t.getTextView();
            if (textView != null)
                drawTextIcon(destCanvas, textView, cell);
        } else if (image instanceof PluginWidgetView) {
            // Text plugin widgets are drawn as text icons, and other plugin widgets through
            // drawDeletable.
            PluginWidgetView piv = (PluginWidgetView) image;
            boolean isText = piv.isTextWidget();
            if (isText) {
                TextView textView = (TextView) piv.getIconView();
                drawTextIcon(destCanvas, textView, cell);
            } else {
                DeletableView dv = (DeletableView) piv;
                drawDeletable(destCanvas, dv);
            }
        } else if (image instanceof DeletableView) {
            final DeletableView dv = (DeletableView) image;
            drawDeletable(destCanvas, dv);
        } else {
            // Offsets by the view's scroll so its visible part lands at the canvas origin.
            destCanvas.translate(-image.getScrollX(), -image.getScrollY());
            image.draw(destCanvas);
        }

        destCanvas.restore();
    }

    // draw the textview the canvas
    private void drawTextIcon(Canvas destCanvas, TextView textView, CellLayout cell) {
        // Index 1 of getCompoundDrawables is the top drawable, the icon above the label.
        Drawable d = textView.getCompoundDrawables()[1];

        bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Centers the icon in one cell at the view's top padding and clips drawing to the icon's
        // own size.
        int dx = (cell.getCellWidth() - d.getIntrinsicWidth()) / 2;
        int dy = textView.getPaddingTop();
        destCanvas.translate(dx, dy);
        destCanvas.clipRect(bounds, Region.Op.REPLACE);
        d.draw(destCanvas);
    }

    // deal with the widget
    private void drawDeletable(Canvas destCanvas, DeletableView dv) {
        // The badge state is saved, the badge is hidden for the snapshot and it is shown again
        // only if it was visible before, so the live view looks unchanged.
        boolean isDeleteImage = dv.isShowDeleteImage();
        dv.hideDeleteImage(false);
        destCanvas.translate(-((View) dv).getScrollX(), -((View) dv).getScrollY());
        ((View) dv).draw(destCanvas);
        if (isDeleteImage) {
            dv.showDeleteImage();
        }
    }

    /**
     * Returns the first screen that is not an AddScreen, or the last screen
     * checked if all of them are.
     */
    private CellLayout findFirstScreen() {
        CellLayout ret = null;
        int count = workspace.getChildCount();
        // With no pages the method returns null.
        if (count == 0) {
            return ret;
        }

        ret = (CellLayout) workspace.getChildAt(0);
        if (ret instanceof AddScreen) {
            // Scans on from the second page; if every page is an AddScreen the loop ends on the
            // last one, e.g. three AddScreens return page 2.
            for (int i = 1; i < count; i++) {
                ret = (CellLayout) workspace.getChildAt(i);
                if (!(ret instanceof AddScreen)) {
                    break;
                }
            }
        }

        return ret;
    }
}
