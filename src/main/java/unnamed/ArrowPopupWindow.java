/*
 * Shows a popup beside an anchor view, with an arrow image pointing at the anchor, and starts the
 * stored intent when the content is clicked. Callers pass setContentView a layout holding arrow_up
 * and arrow_down image views, may call setBackgroundDrawable, set intent, and then call show or
 * showAt. Both setters only store their values, and prepare hands them to PopupWindow at show
 * time. showAt measures the content, centres it on the anchor within the screen, and puts it above
 * or below the anchor by free space. It then shows one arrow aimed at the anchor's centre.
 * Releasing Back or pressing Menu dismisses it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.qihoo360.launcher.plugin.iphone.R;

public class ArrowPopupWindow extends PopupWindow implements View.OnClickListener, View.OnKeyListener {

    /**
     * Its on-screen rectangle drives placement, and its context supplies the window manager, the
     * resources and the activity launch.
     */
    protected final View anchor;

    /**
     * Found by id in the content view in setContentView; showAt sets both to GONE, then
     * positionArrow shows one of them.
     */
    private ImageView arrowUp;
    private ImageView arrowDown;

    protected final WindowManager windowManager;

    /**
     * Kept here rather than given straight to PopupWindow; prepare installs it and throws while it
     * is still null.
     */
    private View contentView;

    public ArrowPopupWindow(View anchor) {
        super(anchor.getContext());
        this.anchor = anchor;
        this.setOutsideTouchable(true);
        this.windowManager = (WindowManager) anchor.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Called at each showAt. It applies the stored background, or an empty BitmapDrawable when
     * none was set, and a wrap-content size, and makes the window touchable and focusable.
     */
    protected void prepare() {
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        if (background == null) {
            super.setBackgroundDrawable(new BitmapDrawable());
        } else {
            super.setBackgroundDrawable(background);
        }

        super.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        super.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        super.setTouchable(true);
        super.setFocusable(true);
        super.setOutsideTouchable(true);
        super.setContentView(contentView);
    }

    /**
     * Set by the override below; null makes prepare fall back to an empty BitmapDrawable.
     */
    private Drawable background = null;

    @Override
    public void setBackgroundDrawable(Drawable background) {
        this.background = background;
    }

    @Override   
    public void setContentView(View contentView) {
        // A null view is ignored and the earlier content stays. The listeners go on the content
        // root, so a click anywhere on it runs onClick.
        if (contentView != null) {
            this.contentView = contentView;
            arrowDown = (ImageView) (contentView).findViewById(R.id.arrow_down);
            arrowUp = (ImageView) contentView.findViewById(R.id.arrow_up);
            contentView.setOnClickListener(this);
            contentView.setOnKeyListener(this);
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * Started by onClick with the anchor's context, so it has to be set before the content can be
     * clicked.
     */
    public Intent intent = null;

    public boolean show() {
        return showAt(0, 0);
    }

    /**
     * Returns false and shows nothing when the anchor's x is at most 0 and its y is within the
     * status bar height. Both must hold: with a 50px bar, (0, 30) returns false but (10, 30) goes
     * on. Otherwise the popup is shown and true is returned.
     */
    public boolean showAt(int xOffset, int yOffset) {
        int[] location = new int[2];
        this.anchor.getLocationOnScreen(location);
        if (location[0] <= 0 && location[1] <= ScreenMetrics.getStatusBarHeight(this.anchor.getContext())) {
            return false;
        }

        prepare();

        arrowDown.setVisibility(View.GONE);
        arrowUp.setVisibility(View.GONE);

        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        // In portrait (width below height), the workspace end padding, the dock bar height and its
        // margin are taken off the usable height, so spaceBelow leaves out the dock area.
        if (screenWidth < screenHeight) {
            screenHeight = screenHeight
                    - anchor.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.workspace_long_axis_end_padding)
                    - anchor.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.dockbar_height_i)
                    - anchor.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.dockbar_margin);
        }

        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchorWidth, location[1]
                + anchorHeight);

        contentView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        contentView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Used only to size the overlap further down.
        int popupArrowHeight = contentView.getMeasuredHeight();

        // This is the same contentView that prepare just installed; its measured size is the popup
        // size.
        View popupView = super.getContentView();

        popupView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        popupView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int popupWidth = popupView.getMeasuredWidth();

        int popupHeight = popupView.getMeasuredHeight();

        int x;

        // Centres on the anchor and clamps to the screen. On a 480px screen with a 200px popup,
        // centre 50 gives x = 0, centre 430 gives 280 and centre 240 gives 140.
        if (anchorRect.centerX() - popupWidth / 2 < 0) {
            x = 0;
        } else if (anchorRect.centerX() + popupWidth / 2 > screenWidth) {
            x = screenWidth - popupWidth;
        } else {
            x = anchorRect.centerX() - popupWidth / 2;
        }

        // A fifth of the anchor height, e.g. 20 for a 100px anchor.
        int dyTop = anchorRect.height() / 5;

        int spaceAbove = anchorRect.top;
        int spaceBelow = screenHeight - anchorRect.bottom;

        // Neither side has room for the whole popup
        boolean noRoom = Math.max(spaceAbove, spaceBelow) < popupHeight;
        // The popup goes above the anchor unless there is more room below
        boolean onTop = noRoom || spaceAbove >= spaceBelow;

        // With a 100px anchor and 60px content the overlap is 20 - 12 = 8px into the anchor; an
        // anchor no taller than the content gives 0.
        int overlap;
        if (anchorRect.height() > popupArrowHeight) {
            overlap = dyTop - popupArrowHeight / 5;
        } else {
            overlap = 0;
        }

        int posY;
        // When neither side fits, the popup goes above anyway and overlaps the anchor by the full
        // dyTop. For example, top 300 and height 400 give posY -80.
        if (noRoom) {
            posY = anchorRect.top - popupHeight + dyTop;
        } else if (onTop) {
            posY = overlap + (anchorRect.top - popupHeight);
        } else {
            posY = anchorRect.bottom - overlap;
        }

        // A popup above the anchor uses the arrow that points down, and one below uses the arrow
        // that points up.
        int whichArrow = onTop ? R.id.arrow_down : R.id.arrow_up;

        // The arrow offset is measured from the popup's left edge; it falls back to half the width
        // only when the anchor centre lies past the popup's right edge.
        int arrowPos = anchorRect.centerX() - x;

        if (anchorRect.centerX() - x > popupWidth) {
            arrowPos = popupWidth / 2;
        }

        int arrowId = whichArrow;
        positionArrow(arrowId, arrowPos, popupWidth);

        // x and posY are screen coordinates, because the anchor rectangle came from
        // getLocationOnScreen.
        super.showAtLocation(anchor, Gravity.NO_GRAVITY, x, posY);

        // The content takes focus so that onKey receives Back and Menu.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.requestFocus();

        return true;
    }

    /**
     * Puts the chosen arrow's centre at requestedX, where arrowWidth is the popup width. If the
     * arrow would run past the right edge, it is centred at arrowWidth / 2 instead. For example, a
     * 200px popup, a 30px arrow and requestedX 190 give 220 > 200, so the centre is 100 and
     * leftMargin is 85. The other arrow becomes INVISIBLE and keeps its space.
     */
    private void positionArrow(int whichArrow, int requestedX, int arrowWidth) {
        View showArrow = (whichArrow == R.id.arrow_up) ? arrowUp : arrowDown;
        View hideArrow = (whichArrow == R.id.arrow_up) ? arrowDown : arrowUp;

        showArrow.setVisibility(View.VISIBLE);
        showArrow.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int arrowLayoutWidth = showArrow.getMeasuredWidth();

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow
                .getLayoutParams();

        int posX = arrowWidth < arrowLayoutWidth + requestedX ? arrowWidth / 2 : requestedX;

        param.leftMargin = posX - arrowLayoutWidth / 2;

        hideArrow.setVisibility(View.INVISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void dismissPopup() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        anchor.getContext().startActivity(intent);
        dismissPopup();
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean ret = false;
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            dismissPopup();
            ret = true;
        }else if ((event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN)) {
            dismissPopup();
            ret = false;
        }
        return ret;
    }

}
