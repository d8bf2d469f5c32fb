package com.qihoo360.launcher.plugin.iphone.screens;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.launcher.plugin.iphone.R;

import java.util.Collections;
import java.util.List;

import unnamed.CellInfo;
import unnamed.HomeSettings;
import unnamed.ItemDeleter;
import unnamed.LauncherUris;
import unnamed.VacantCell;

/**
 * Grid of cells holding the items of one page. The short axis runs across the screen in portrait;
 * children carry their cell and span in {@link LayoutParams}.
 */
public abstract class CellLayout extends ViewGroup {
    /** Idle state, and the state while a drag hovers over this layout. */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DRAG_OVER = 1;

    protected int mCellWidth;
    protected int mCellHeight;
    protected int mWidthGap;
    protected int mHeightGap;
    protected int mLongAxisStartPadding;
    protected int mLongAxisEndPadding;
    protected int mShortAxisStartPadding;
    protected int mShortAxisEndPadding;
    protected int mShortAxisCells;
    protected int mLongAxisCells;

    /**
     * Grids indexed [x][y] that WorkspaceCellLayout hands to its cell search and commit; the
     * current occupancy comes from findOccupiedCells.
     */
    protected boolean[][] mOccupied;
    protected boolean[][] mTmpOccupied;
    protected final int[] mTmpPoint = new int[2];

    private boolean mFunctional;
    private int mState = STATE_NORMAL;
    private Paint mFramePaint;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CellLayout, defStyle, 0);
        mCellWidth = a.getDimensionPixelSize(R.styleable.CellLayout_cellWidth, 10);
        mCellHeight = a.getDimensionPixelSize(R.styleable.CellLayout_cellHeight, 10);
        mLongAxisStartPadding = a.getDimensionPixelSize(R.styleable.CellLayout_longAxisStartPadding, 10);
        mLongAxisEndPadding = a.getDimensionPixelSize(R.styleable.CellLayout_longAxisEndPadding, 10);
        mShortAxisStartPadding = a.getDimensionPixelSize(R.styleable.CellLayout_shortAxisStartPadding, 10);
        mShortAxisEndPadding = a.getDimensionPixelSize(R.styleable.CellLayout_shortAxisEndPadding, 10);
        mShortAxisCells = a.getInt(R.styleable.CellLayout_shortAxisCells, 4);
        mLongAxisCells = a.getInt(R.styleable.CellLayout_longAxisCells, 4);
        a.recycle();
        setAlwaysDrawnWithCacheEnabled(false);
        setWillNotDraw(false);
        allocateOccupied();
        expandIfNeeded();
    }

    /**
     * The grid wanted from settings as {columns, rows}, or null to keep the attributes' grid.
     */
    public abstract int[] getGridSize();

    protected abstract void onStateChanged(int state, int prevState);

    protected abstract boolean isEditModeActive();

    protected abstract boolean isEditModeAnimating();

    /**
     * Applies the grid of {@link #getGridSize()} when it differs from the current one, and grows
     * the rows so that no child lies outside the grid. Returns true when the grid changed.
     */
    public boolean expandIfNeeded() {
        int[] grid = getGridSize();
        int shortCells = mShortAxisCells;
        int longCells = mLongAxisCells;
        if (grid != null && grid.length >= 2 && grid[0] > 0 && grid[1] > 0) {
            shortCells = grid[0];
            longCells = grid[1];
        }
        final boolean landscape = isLandscape();
        int rows = landscape ? shortCells : longCells;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            rows = Math.max(rows, lp.cellY + lp.spanY);
        }
        if (landscape) {
            shortCells = rows;
        } else {
            longCells = rows;
        }
        if (shortCells == mShortAxisCells && longCells == mLongAxisCells) {
            return false;
        }
        mShortAxisCells = shortCells;
        mLongAxisCells = longCells;
        allocateOccupied();
        return true;
    }

    /**
     * Sets the grid to {columns, rows}.
     */
    public void setLayout(int[] layout) {
        mShortAxisCells = layout[0];
        mLongAxisCells = layout[1];
        allocateOccupied();
        requestLayout();
    }

    /**
     * Re-reads the grid after a settings change.
     */
    public void updateLayout() {
        if (expandIfNeeded()) {
            requestLayout();
            invalidate();
        }
    }

    private void allocateOccupied() {
        mOccupied = new boolean[getCountX()][getCountY()];
        mTmpOccupied = new boolean[getCountX()][getCountY()];
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public int getCountX() {
        return isLandscape() ? mLongAxisCells : mShortAxisCells;
    }

    public int getCountY() {
        return isLandscape() ? mShortAxisCells : mLongAxisCells;
    }

    private int getLeftPadding() {
        return isLandscape() ? mLongAxisStartPadding : mShortAxisStartPadding;
    }

    private int getTopPadding() {
        return isLandscape() ? mShortAxisStartPadding : mLongAxisStartPadding;
    }

    public int getCellWidth() {
        return mCellWidth;
    }

    public int getCellHeight() {
        return mCellHeight;
    }

    public int getCellGapX() {
        return mWidthGap;
    }

    /** Space before the first column. */
    public int getCellPadding() {
        return getLeftPadding();
    }

    /** Distance from one column to the next. */
    public int getCellStep() {
        return mCellWidth + mWidthGap;
    }

    public int getWidthForSpan(int spanX) {
        return spanX * mCellWidth + (spanX - 1) * mWidthGap;
    }

    public int getHeightForSpan(int spanY) {
        return spanY * mCellHeight + (spanY - 1) * mHeightGap;
    }

    /** Height of the grid with its paddings. */
    public int getContentHeight() {
        final int rows = getCountY();
        return getTopPadding() + rows * mCellHeight + Math.max(0, rows - 1) * mHeightGap
                + (isLandscape() ? mShortAxisEndPadding : mLongAxisEndPadding);
    }

    public boolean isFunctional() {
        return mFunctional;
    }

    public void setIsFunctional(boolean functional) {
        mFunctional = functional;
    }

    /** Top-left pixel of a cell. */
    public void cellToPoint(int cellX, int cellY, int[] result) {
        result[0] = getLeftPadding() + cellX * (mCellWidth + mWidthGap);
        result[1] = getTopPadding() + cellY * (mCellHeight + mHeightGap);
    }

    public void cellToCenterPoint(int cellX, int cellY, int[] result) {
        cellToPoint(cellX, cellY, result);
        result[0] += mCellWidth / 2;
        result[1] += mCellHeight / 2;
    }

    /**
     * Centre of the icon in a cell: the square at the top of the cell, where shortcuts draw their
     * icon.
     */
    public void cellToTouchPoint(int[] cell, int[] result) {
        cellToPoint(cell[0], cell[1], result);
        result[0] += mCellWidth / 2;
        result[1] += Math.min(mCellWidth, mCellHeight) / 2;
    }

    /** The cell under a pixel, clamped to the grid. */
    public void pointToCell(int x, int y, int[] result) {
        result[0] = clamp((x - getLeftPadding()) / (mCellWidth + mWidthGap), getCountX());
        result[1] = clamp((y - getTopPadding()) / (mCellHeight + mHeightGap), getCountY());
    }

    /** The cell whose top-left corner is nearest to a pixel, clamped to the grid. */
    public void pointToCellRounded(int x, int y, int[] result) {
        final int stepX = mCellWidth + mWidthGap;
        final int stepY = mCellHeight + mHeightGap;
        result[0] = clamp((x - getLeftPadding() + stepX / 2) / stepX, getCountX());
        result[1] = clamp((y - getTopPadding() + stepY / 2) / stepY, getCountY());
    }

    private static int clamp(int value, int count) {
        return Math.max(0, Math.min(value, count - 1));
    }

    /** Reading-order index of a cell. */
    public int cellIndex(int[] cell) {
        return cell[1] * getCountX() + cell[0];
    }

    /** Distance from a pixel to the centre of a cell. */
    public float distanceToCell(float x, float y, int[] cell) {
        cellToCenterPoint(cell[0], cell[1], mTmpPoint);
        final float dx = x - mTmpPoint[0];
        final float dy = y - mTmpPoint[1];
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** The child placed exactly at a cell, or null. */
    public View getViewAt(int cellX, int cellY) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.cellX == cellX && lp.cellY == cellY) {
                return child;
            }
        }
        return null;
    }

    /** The child whose span covers a cell, or null. */
    public View getViewCovering(int cellX, int cellY) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (cellX >= lp.cellX && cellX < lp.cellX + lp.spanX
                    && cellY >= lp.cellY && cellY < lp.cellY + lp.spanY) {
                return child;
            }
        }
        return null;
    }

    /**
     * True when any cell of the area lies outside the grid or is covered by a child other than
     * ignoreView.
     */
    public boolean isOccupied(int cellX, int cellY, int spanX, int spanY, View ignoreView) {
        final int countX = getCountX();
        final int countY = getCountY();
        if (cellX < 0 || cellY < 0 || cellX + spanX > countX || cellY + spanY > countY) {
            return true;
        }
        final boolean[][] occupied = new boolean[countX][countY];
        findOccupiedCells(countX, countY, occupied, ignoreView);
        return !isVacant(occupied, cellX, cellY, spanX, spanY);
    }

    /** A new occupancy grid of the current children. */
    public boolean[][] getOccupied() {
        final boolean[][] occupied = new boolean[getCountX()][getCountY()];
        findOccupiedCells(getCountX(), getCountY(), occupied, null);
        return occupied;
    }

    /**
     * Fills occupied with the cells of every child but ignoreView.
     */
    public void findOccupiedCells(int xCount, int yCount, boolean[][] occupied, View ignoreView) {
        markOccupied(xCount, yCount, occupied, ignoreView == null ? null : Collections.singletonList(ignoreView));
    }

    /**
     * Fills occupied with the cells of every child that is not in ignoreViews.
     */
    public void markOccupied(int xCount, int yCount, boolean[][] occupied, List<View> ignoreViews) {
        for (int x = 0; x < xCount; x++) {
            for (int y = 0; y < yCount; y++) {
                occupied[x][y] = false;
            }
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (ignoreViews == null || !ignoreViews.contains(child)) {
                markCells(xCount, yCount, occupied, (LayoutParams) child.getLayoutParams());
            }
        }
    }

    private static void markCells(int xCount, int yCount, boolean[][] occupied, LayoutParams lp) {
        for (int x = lp.cellX; x < lp.cellX + lp.spanX && x < xCount; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.spanY && y < yCount; y++) {
                if (x >= 0 && y >= 0) {
                    occupied[x][y] = true;
                }
            }
        }
    }

    /**
     * Lists every vacant area of the grid, in reading order of its top-left cell and then by span.
     * occupiedCells, when given, holds the occupancy row by row; otherwise the children give it.
     */
    public CellInfo getVacantCellInfo(boolean[] occupiedCells, View ignoreView) {
        final int countX = getCountX();
        final int countY = getCountY();
        final boolean[][] occupied = new boolean[countX][countY];
        if (occupiedCells != null) {
            for (int y = 0; y < countY; y++) {
                for (int x = 0; x < countX; x++) {
                    occupied[x][y] = occupiedCells[y * countX + x];
                }
            }
        } else {
            findOccupiedCells(countX, countY, occupied, ignoreView);
        }
        final CellInfo cellInfo = new CellInfo();
        cellInfo.x = -1;
        cellInfo.y = -1;
        cellInfo.screen = getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).indexOfChild(this) : -1;
        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < countX; x++) {
                if (occupied[x][y]) {
                    continue;
                }
                // Each width is tried with every height that stays vacant under it.
                for (int spanX = 1; x + spanX <= countX && !occupied[x + spanX - 1][y]; spanX++) {
                    for (int spanY = 1; y + spanY <= countY && isVacant(occupied, x, y, spanX, spanY); spanY++) {
                        VacantCell cell = VacantCell.obtain();
                        cell.x = x;
                        cell.y = y;
                        cell.spanX = spanX;
                        cell.spanY = spanY;
                        cellInfo.vacantCells.add(cell);
                    }
                }
            }
        }
        cellInfo.valid = !cellInfo.vacantCells.isEmpty();
        return cellInfo;
    }

    private static boolean isVacant(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The first vacant area of the span, searched in cellInfo (or in a fresh search when null).
     * The result carries the cell in cellX/cellY, or is null when nothing fits.
     */
    public CellInfo findVacantCell(CellInfo cellInfo, int spanX, int spanY) {
        return findVacantCellIgnoring(cellInfo, spanX, spanY, null);
    }

    public CellInfo findVacantCellIgnoring(CellInfo cellInfo, int spanX, int spanY, View ignoreView) {
        final CellInfo info = cellInfo != null ? cellInfo : getVacantCellInfo(null, ignoreView);
        final int[] xy = new int[2];
        if (!info.findVacantCell(xy, spanX, spanY)) {
            return null;
        }
        info.x = xy[0];
        info.y = xy[1];
        info.spanX = spanX;
        info.spanY = spanY;
        return info;
    }

    /** The first vacant cell for a span in reading order, or null. */
    public int[] findVacantCellForSpan(int spanX, int spanY) {
        final int countX = getCountX();
        final int countY = getCountY();
        final boolean[][] occupied = getOccupied();
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (isVacant(occupied, x, y, spanX, spanY)) {
                    return new int[]{x, y};
                }
            }
        }
        return null;
    }

    /**
     * Looks for a vacant 1x1 cell on a desktop screen from the stored items, without any view.
     * xy receives the cell. screen counts the regular screens from 0.
     */
    public static boolean findVacantCell(Context context, int[] xy, int screen) {
        int[] grid = HomeSettings.getHomeLayoutGrid(context);
        final int countX = grid[0];
        final int countY = grid[1];
        final boolean[][] occupied = new boolean[countX][countY];
        final Cursor c = ItemDeleter.query(context, LauncherUris.getContentUri(false),
                new String[]{"cellX", "cellY", "spanX", "spanY"}, "container=-100 AND screen=?",
                new String[]{Integer.toString(screen)}, null);
        try {
            while (c.moveToNext()) {
                final int cellX = c.getInt(0);
                final int cellY = c.getInt(1);
                for (int x = Math.max(0, cellX); x < cellX + Math.max(1, c.getInt(2)) && x < countX; x++) {
                    for (int y = Math.max(0, cellY); y < cellY + Math.max(1, c.getInt(3)) && y < countY; y++) {
                        occupied[x][y] = true;
                    }
                }
            }
        } finally {
            c.close();
        }
        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < countX; x++) {
                if (!occupied[x][y]) {
                    xy[0] = x;
                    xy[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /** Places a child on a cell. */
    public void moveChildToCell(View child, int[] cell) {
        final LayoutParams lp = (LayoutParams) child.getLayoutParams();
        lp.cellX = cell[0];
        lp.cellY = cell[1];
        lp.tmpCellX = cell[0];
        lp.tmpCellY = cell[1];
        lp.hasCell = true;
        lp.useTmpCoords = false;
        child.requestLayout();
        requestLayout();
    }

    /** Computes the pixel frame of a child from its cell. */
    public void setupLp(LayoutParams lp) {
        lp.setup(mCellWidth, mCellHeight, mWidthGap, mHeightGap, getLeftPadding(), getTopPadding());
    }

    /** The child leaves its cell for a drag: the cell shows nothing of it until onDropChild. */
    public void onDragChild(View child) {
        ((LayoutParams) child.getLayoutParams()).dragState = 1;
        child.setVisibility(View.INVISIBLE);
    }

    /** The dragged child comes back to its cell. */
    public void onDropChild(View child) {
        if (child != null) {
            ((LayoutParams) child.getLayoutParams()).dragState = 0;
            child.setVisibility(View.VISIBLE);
            requestLayout();
        }
    }

    public void onDragEnter() {
        setState(STATE_DRAG_OVER);
    }

    public void onDragExit() {
        setState(STATE_NORMAL);
    }

    private void setState(int state) {
        if (state != mState) {
            final int prev = mState;
            mState = state;
            onStateChanged(state, prev);
            invalidate();
        }
    }

    /** Hides the children's drawing caches while the page moves, or uses them again. */
    public void setDrawingCacheHide(boolean hide) {
        setChildrenDrawingCacheEnabled(!hide);
        setChildrenDrawnWithCacheEnabled(!hide);
    }

    /** Drops the cached drawing so that the next draw shows changed content. */
    public void setDrawingCacheInvalid() {
        destroyDrawingCache();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int countX = getCountX();
        final int countY = getCountY();
        final int hPadding = isLandscape() ? mLongAxisStartPadding + mLongAxisEndPadding
                : mShortAxisStartPadding + mShortAxisEndPadding;
        final int vPadding = isLandscape() ? mShortAxisStartPadding + mShortAxisEndPadding
                : mLongAxisStartPadding + mLongAxisEndPadding;
        mWidthGap = countX > 1 ? Math.max(0, (widthSize - hPadding - countX * mCellWidth) / (countX - 1)) : 0;
        mHeightGap = countY > 1 ? Math.max(0, (heightSize - vPadding - countY * mCellHeight) / (countY - 1)) : 0;

        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            setupLp(lp);
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
            }
        }
    }

    /**
     * In edit mode each page is framed, so pages read as cards while zoomed out.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isEditModeActive() && !isEditModeAnimating()) {
            if (mFramePaint == null) {
                mFramePaint = new Paint();
                mFramePaint.setColor(0x33ffffff);
            }
            canvas.drawRect(0, 0, getWidth(), getHeight(), mFramePaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, 1, 1);
    }

    /**
     * Cell, span and pixel frame of a child.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int spanX = 1;
        public int spanY = 1;
        /** Preview cell used while a reorder is shown; see useTmpCoords. */
        public int tmpCellX;
        public int tmpCellY;
        public boolean useTmpCoords;
        /** Cell last written to the item by a reorder. */
        public int committedCellX;
        public int committedCellY;
        public int cellIndex;
        /** 1 while the child is dragged. */
        public int dragState;
        /** False while an animation moves x and y itself. */
        public boolean lockedToGrid = true;
        /** True once the child has been given a cell. */
        public boolean hasCell;
        public int x;
        public int y;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            spanX = 1;
            spanY = 1;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            spanX = 1;
            spanY = 1;
        }

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.tmpCellX = cellX;
            this.tmpCellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
            this.hasCell = true;
        }

        /** The cell the child shows on: the preview cell while one is used. */
        public int getCellX() {
            return useTmpCoords ? tmpCellX : cellX;
        }

        public int getCellY() {
            return useTmpCoords ? tmpCellY : cellY;
        }

        void setup(int cellWidth, int cellHeight, int widthGap, int heightGap, int hStartPadding,
                   int vStartPadding) {
            width = spanX * cellWidth + (spanX - 1) * widthGap - leftMargin - rightMargin;
            height = spanY * cellHeight + (spanY - 1) * heightGap - topMargin - bottomMargin;
            if (lockedToGrid) {
                final int myCellX = getCellX();
                final int myCellY = getCellY();
                x = hStartPadding + myCellX * (cellWidth + widthGap) + leftMargin;
                y = vStartPadding + myCellY * (cellHeight + heightGap) + topMargin;
            }
        }
    }
}
