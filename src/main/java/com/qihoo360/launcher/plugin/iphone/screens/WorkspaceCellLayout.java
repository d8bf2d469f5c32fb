/*
 * Lays out one workspace page as a grid of cells and adds the page-scroll effect, dock-bar-aware
 * padding and the cell searches used while arranging items. Metrics come from settings and
 * resources at construction and again on configuration change, and each time the cell size is
 * published to CellMetrics. A rearrangement is tried with temporary cell coordinates, checked with
 * findIntersectingViews or hasOverlap, and made final by commitPositions. setLauncher must come
 * before any state change, and syncWorkspace must follow it before the edit-mode queries can
 * report anything but false.
 */
package com.qihoo360.launcher.plugin.iphone.screens;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;

import java.util.ArrayList;
import java.util.Stack;

import unnamed.HomeSettings;
import unnamed.DensityUtil;
import unnamed.CellMetrics;
import unnamed.DisplayInfo;

public class WorkspaceCellLayout extends CellLayout {
    /**
     * Set to (-100, -100) by initCellMetrics, a point outside every grid cell.
     */
    int[] mTouchCell = new int[2];
    /**
     * Starts as NaN, which compares unequal to every value, so the first setScrollProgress call
     * always applies.
     */
    float mScrollProgress = Float.NaN;

    /**
     * Emptied whenever expandIfNeeded grows the content height.
     */
    private final Stack<Rect> mTempRectStack = new Stack<Rect>();
    
    private Launcher launcher;
    private Workspace workspace;

    public WorkspaceCellLayout(Context context) {
        super(context);
        initCellMetrics();
    }

    public WorkspaceCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCellMetrics();

    }

    public WorkspaceCellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCellMetrics();
    }

    /**
     * Positive and negative progress are mirrored. With width 480, progress 0.25 gives
     * translationX 60 with scale and alpha 0.75, while -0.25 gives translationX -60 with the same
     * scale and alpha. Zero restores the identity. At Honeycomb or below, only the value is
     * stored.
     */
    public final void setScrollProgress(float progress) {
        if (progress != mScrollProgress) {
            mScrollProgress = progress;
            // Shrink and fade the page as it scrolls away
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                if (progress > 0.0f) {
                    setTranslationX(getMeasuredWidth() * progress / 2.0f);
                    setScaleX(1.0f - progress);
                    setScaleY(1.0f - progress);
                    setAlpha(1.0f - progress);
                } else if (progress < 0.0f) {
                    setTranslationX(getMeasuredWidth() * progress / 2.0f);
                    setScaleX(1.0f + progress);
                    setScaleY(1.0f + progress);
                    setAlpha(1.0f + progress);
                } else {
                    setTranslationX(0.0f);
                    setScaleX(1.0f);
                    setScaleY(1.0f);
                    setAlpha(1.0f);
                }
            }
        }
    }

    /**
     * In portrait under the contextual model, the free width is shared as equal start and end
     * padding. For example, screen 480, 4 cells of 100 and icon 60 give (480 - 400 + 3 * 40 / 2) /
     * 5 = 28. The long-axis end padding is then raised by the dock bar height and margin, on top
     * of the value the base class set.
     */
    private void initCellMetrics() {
    	if (HomeSettings.isContextualModelEnabled(getContext()) 
        		&& !isLandscape()) {
	    	float padding = (DisplayInfo.getScreenWidth(getContext())
	    			- mShortAxisCells * mCellWidth 
	    			+ (mShortAxisCells - 1) * (mCellWidth - DensityUtil.getIconSize(getContext())) / 2.0f)
	    			/ (mShortAxisCells + 1);
	    	mShortAxisStartPadding = (int) padding;
        	mShortAxisEndPadding = (int) padding;
    	}
    	
        if (HomeSettings.isContextualModelEnabled(getContext())) {
            mLongAxisEndPadding += getResources().getDimensionPixelSize(R.dimen.dockbar_height_i); 
        } else {
        	mLongAxisEndPadding += getResources().getDimensionPixelSize(R.dimen.dockbar_height); 
        }
        mLongAxisEndPadding += getResources().getDimensionPixelSize(R.dimen.dockbar_margin);
        CellMetrics.setCellSize(mCellWidth, mCellHeight);

        mTouchCell[0] = -100;
        mTouchCell[1] = -100;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mCellWidth = getResources().getDimensionPixelSize(R.dimen.workspace_cell_width);
        mCellHeight = getResources().getDimensionPixelSize(R.dimen.workspace_cell_height);
        mLongAxisStartPadding = getResources().getDimensionPixelSize(R.dimen.workspace_long_axis_start_padding);
        mLongAxisEndPadding = getResources().getDimensionPixelSize(R.dimen.workspace_long_axis_end_padding);
        if (HomeSettings.isContextualModelEnabled(getContext())) { 
            mLongAxisEndPadding += getResources().getDimensionPixelSize(R.dimen.dockbar_height_i); 
        } else {
        	mLongAxisEndPadding += getResources().getDimensionPixelSize(R.dimen.dockbar_height); 
        }
        mLongAxisEndPadding += getResources().getDimensionPixelSize(R.dimen.dockbar_margin);
        CellMetrics.setCellSize(mCellWidth, mCellHeight);
    }

    @Override
    public boolean expandIfNeeded() {
        // Content height is sampled before the base expansion so that growth can be detected.
        final int oldHeight = getContentHeight();
        boolean ret = super.expandIfNeeded();
        if ((oldHeight < getContentHeight()) && (mTempRectStack != null)) {
            // The layout grew, so cached rects are stale
            mTempRectStack.clear();
        }
        return ret;
    }

    @Override
    public int[] getGridSize() {
        return HomeSettings.getHomeLayoutGrid(getContext());
    }

    /**
     * Ignores the layout it is given; getGridSize reads the grid from the home settings instead.
     */
    @Override
    public void setLayout(int[] layout) {
    }

    @Override
    public void updateLayout() {
        super.updateLayout();
    }

    /**
     * Tests temporary positions, so it answers for an arrangement still in progress; ignore
     * excludes the view being moved.
     */
    boolean hasOverlap(int cellX, int cellY, int spanX, int spanY, View ignore) {
        final ArrayList<View> intersects = new ArrayList<View>();
        findIntersectingViews(cellX, cellY, spanX, spanY, ignore, null, intersects, true);

        return !intersects.isEmpty();
    }

    /**
     * Copies mTmpOccupied into mOccupied cell by cell, then moves each child whose temporary cell
     * differs. Call it only after the temporary grid and tmpCellX/tmpCellY have been filled.
     */
    public void commitPositions() {
        final int xCount = getCountX();
        final int yCount = getCountY();
        for (int x = 0; x < xCount; x++) {
            for (int y = 0; y < yCount; y++) {
                mOccupied[x][y] = mTmpOccupied[x][y];
            }
        }
        
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.tmpCellX != lp.cellX || lp.tmpCellY != lp.cellY) {
                lp.cellX = lp.tmpCellX;
                lp.cellY = lp.tmpCellY;
            }
        }
    }

    /**
     * Rectangles are in cell units and half-open, so neighbours that only share an edge do not
     * intersect. A 1x1 child at (2, 3) is (2, 3, 3, 4) and meets a 2x2 query at (1, 2), which is
     * (1, 2, 3, 4). boundingRect starts as the query area and grows by the union of each hit, and
     * the output list is cleared first.
     */
    public void findIntersectingViews(int cellX, int cellY, int spanX, int spanY,
            View ignoreView, Rect boundingRect, ArrayList<View> intersectingViews,
            boolean testTempPos) {
        if (boundingRect != null) {
            boundingRect.set(cellX, cellY, cellX + spanX, cellY + spanY);
        }
        intersectingViews.clear();
        final Rect r = new Rect(cellX, cellY, cellX + spanX, cellY + spanY);
        Rect currentRect = new Rect();

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child == ignoreView) {
                continue;
            }
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            // With testTempPos, children that use temporary coordinates are tested at those
            // coordinates, and children in drag state 1 are skipped.
            if (testTempPos && lp.useTmpCoords) {
                if (lp.dragState == 1) {
                    continue;
                }
                currentRect.set(lp.tmpCellX, lp.tmpCellY, lp.tmpCellX + lp.spanX,
                        lp.tmpCellY + lp.spanY);
            } else {
                currentRect.set(lp.cellX, lp.cellY, lp.cellX + lp.spanX,
                        lp.cellY + lp.spanY);
            }

            if (Rect.intersects(r, currentRect)) {
                intersectingViews.add(child);
                if (boundingRect != null) {
                    boundingRect.union(currentRect);
                }
            }
        }
    }

    public int[] findNearestEmptyCell(int pixelX, int pixelY,
            int minSpanX, int minSpanY, int[] result) {
        return findNearestCell(pixelX, pixelY, minSpanX, minSpanY, minSpanX, minSpanY,
                null, result, null, mOccupied);
    }

    int[] findNearestCell(int pixelX, int pixelY, int minSpanX, int minSpanY,
            int spanX, int spanY, View ignoreView, int[] result, int[] resultSpan,
            boolean[][] occupied) {
        // Shifts the target by half the extra span so that it can be compared with cell origins:
        // spanX 2, cell width 100 and gap 10 shift it 55 pixels left.
        pixelX -= (mCellWidth + mWidthGap) * (spanX - 1) / 2.0f;
        pixelY -= (mCellHeight + mHeightGap) * (spanY - 1) / 2.0f;

        if (result == null) {
            result = new int[2];
        }

        double minDistance = Double.MAX_VALUE;

        int xCount = getCountX();
        int yCount = getCountY();
        // Invalid or inconsistent spans return result unchanged, or a fresh {0, 0} when none was
        // passed.
        if (minSpanX <= 0 || minSpanY <= 0 || spanX <= 0 || spanY <= 0 ||
                spanX < minSpanX || spanY < minSpanY) {
            return result;
        }

        // The bounds keep the minimum span inside the grid: 4 columns with minSpanX 2 try x = 0 to
        // 2.
        for (int y = 0; y < yCount - (minSpanY - 1); y++) {
            for (int x = 0; x < xCount - (minSpanX - 1); x++) {
                int[] topLeft = mTmpPoint;
                cellToPoint(x, y, topLeft);

                // We use Euclidean distance to determine the best match
                double distance = Math.sqrt(Math.pow(topLeft[0] - pixelX, 2)
                        + Math.pow(topLeft[1] - pixelY, 2));

                // Using <= lets a later cell in the row-major scan win ties.
                if (distance <= minDistance) {
                    result[0] = x;
                    result[1] = y;
                    minDistance = distance;
                }
            }
        }
        // (-1, -1) is returned only when no position was tried, for example when minSpanY exceeds
        // the row count.
        if (minDistance == Double.MAX_VALUE) result[0] = result[1] = -1;
        return result;
    }

	public void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

	
	/**
	 * Caches the launcher's current workspace for the edit-mode queries; setLauncher must run
	 * first.
	 */
	public void syncWorkspace() {
		this.workspace = launcher.getWorkspace();
	}

	@Override
	protected void onStateChanged(int state, int prevState) {
		// Requires setLauncher to have been called. The workspace draws the screens (scaled in
		// edit mode), so it redraws the one whose drag state changed.
		launcher.getWorkspace().invalidate();
	}

	@Override
	protected boolean isEditModeActive() {
		if (workspace != null) {
			return workspace.editMode.isActive();
		}
		return false;
	}
	
	@Override
	protected boolean isEditModeAnimating() {
		if (workspace != null) {
			return workspace.editMode.isAnimating();
		}
		return false;
	}
	
	  /**
     * Find the first empty cell on this page, scanning rows from the top.
     *
     * @param pageId
     *            Workspace page ID
     * @return A 3 element array with page ID first, then X and Y coordinates in
     *         workspace cell space, or null if the page is full
     */
    public int[] findEmptyCell(final int pageId) {
        // Only single cells are checked, row by row and left to right. Example: a 4x4 page whose
        // top row is full and whose (0, 1) is free returns {pageId, 0, 1}.
        int xCount = getCountX();
        int yCount = getCountY();

        // Mark occupied cells
        final boolean[][] occupied = new boolean[xCount][yCount];
        findOccupiedCells(xCount, yCount, occupied, null);
        for (int y = 0; y < yCount; y++) {
            for (int x = 0; x < xCount; x++) {
                if (!occupied[x][y]) {
                    int[] address = new int[3];
                    address[0] = pageId;
                    address[1] = x;
                    address[2] = y;
                    return address;
                }
            }
        }

        return null;
    }
}
