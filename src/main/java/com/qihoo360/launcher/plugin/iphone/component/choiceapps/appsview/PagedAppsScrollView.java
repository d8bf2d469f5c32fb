/*
 * Lays children out in pages and pages through them by swiping. onMeasure gives each child an
 * exact cell width and at most a cell height. onLayout puts child i on page i / 16, shifted by
 * whole view widths. onInterceptTouchEvent takes the gesture once the finger moves sideways past
 * the touch slop. onTouchEvent then drags the scroll within the pages and, on release, snapToPage
 * starts a Scroller that computeScroll advances frame by frame. currentPage, downX, downScrollX
 * and dragging are shared across these steps.
 */
package com.qihoo360.launcher.plugin.iphone.component.choiceapps.appsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import unnamed.SeekListener;

/**
 * Lays its child views out in pages of COLUMNS x ROWS cells side by side, and pages through them
 * with a horizontal swipe. The page listener hears where each page change starts and ends.
 */
public class PagedAppsScrollView extends ViewGroup {
    private static final int COLUMNS = 4;
    private static final int ROWS = 4;

    private final Scroller scroller;
    private final int touchSlop;
    private SeekListener pageListener;
    private int currentPage;
    private float downX;
    private int downScrollX;
    private boolean dragging;

    public PagedAppsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getAppsPerPage() {
        return COLUMNS * ROWS;
    }

    public void setPageListener(SeekListener listener) {
        pageListener = listener;
    }

    public int getPageCount() {
        // Rounds up, and 0 children still give 1 page; for example, 17 children give 2.
        return (getChildCount() - 1) / getAppsPerPage() + 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int cellSpecW = MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY);
        // Children may be shorter than their cell but not taller.
        int cellSpecH = MeasureSpec.makeMeasureSpec(height / ROWS, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpecW, cellSpecH);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / COLUMNS;
        int cellHeight = (b - t) / ROWS;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int page = i / getAppsPerPage();
            int index = i % getAppsPerPage();
            // With a view 480 wide, child 21 is on page 1 at index 5, in column 1, row 1, so its
            // left is 480 + 120 = 600.
            int left = page * (r - l) + (index % COLUMNS) * cellWidth;
            int top = (index / COLUMNS) * cellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only sideways movement counts, so vertical moves leave the touch with the child.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    if (pageListener != null) {
                        // The first argument is the index of the first app on the page.
                        pageListener.onSeekStart(currentPage * getAppsPerPage(), currentPage, false);
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downScrollX = getScrollX();
        dragging = false;
        // A touch stops a running snap, and the drag goes on from the scroll position it stopped
        // at.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Set here as well, because a touch that no child takes comes straight here
                // without going through the intercept.
                dragging = true;
                int maxScroll = (getPageCount() - 1) * getWidth();
                // Moving the finger left raises scrollX. The clamp keeps it between the first page
                // and the last; with 2 pages 480 wide, that is 0 to 480.
                int x = downScrollX + (int) (downX - ev.getX());
                scrollTo(Math.max(0, Math.min(maxScroll, x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // At least 1, so a view that has not been laid out does not divide by zero.
                int width = Math.max(1, getWidth());
                // Rounds to the nearest page: with width 480 and scrollX 250, (250 + 240) / 480
                // gives 1.
                snapToPage((getScrollX() + width / 2) / width);
                return true;
            default:
                return true;
        }
    }

    /**
     * Scrolls to page (kept within the pages) and tells the listener which page it ends on.
     */
    public void snapToPage(int page) {
        // delta below is the signed number of pages moved, taken after clamping.
        page = Math.max(0, Math.min(getPageCount() - 1, page));
        int delta = page - currentPage;
        currentPage = page;
        int dx = page * getWidth() - getScrollX();
        // Duration is the distance plus 100 ms, at most 400 ms: dx 100 takes 200 ms, a full 480
        // takes 400 ms, and 0 takes 100 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(400, Math.abs(dx) + 100));
        invalidate();
        if (pageListener != null) {
            // The listener hears the end page at once, before the scroll animation has finished.
            pageListener.onSeekChanged(page * getAppsPerPage(), page, false);
            pageListener.onSeekFinished(page * getAppsPerPage(), page, delta);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current x and asks for another frame until the
        // scroller is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
