/*
 * Tests a single home-screen page, inflated from R.layout.workspace_screen as a
 * WorkspaceCellLayout with the home layout setting "0", then measured and laid out at exactly 720
 * by 1100 pixels. Plain Views placed with CellLayout.LayoutParams act as items. The tests check
 * the grid size taken from the setting, row growth, vacant-cell search in reading order, how a
 * CellInfo's vacant list is consumed, occupancy across spans, and the mapping between pixels and
 * cells.
 */
package com.qihoo360.launcher.plugin.iphone.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.CellInfo;
import unnamed.HomeSettings;

/**
 * The grid rules the home screen rests on: vacant-cell search, occupancy and cell geometry of a
 * page as the workspace inflates it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CellLayoutTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    private Context context;
    private WorkspaceCellLayout layout;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Written before inflation so the page reads layout type "0"; commit makes the write
        // synchronous.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_home_layout_type", "0").commit();
        layout = (WorkspaceCellLayout) LayoutInflater.from(context).inflate(R.layout.workspace_screen, null);
        // Exact measure specs fix the cell geometry; 720 pixels is the 360dp width of the
        // configured xhdpi screen at 2 pixels per dp.
        layout.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 720, 1100);
    }

    /**
     * Returns the added view so tests can compare identities and ignore it in searches.
     */
    private View add(int cellX, int cellY, int spanX, int spanY) {
        View view = new View(context);
        layout.addView(view, new CellLayout.LayoutParams(cellX, cellY, spanX, spanY));
        return view;
    }

    @Test
    public void gridComesFromTheHomeLayoutSetting() {
        // Layout type "0" gives a grid of 4 by 4.
        assertEquals(4, layout.getCountX());
        assertEquals(4, layout.getCountY());

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_home_layout_type", "1").commit();
        // The cached layout setting is cleared so updateLayout reads type "1", which gives 4 by 5.
        HomeSettings.resetHomeLayoutCache();
        layout.updateLayout();
        assertEquals(4, layout.getCountX());
        assertEquals(5, layout.getCountY());
    }

    @Test
    public void rowsGrowForAnItemBelowTheGrid() {
        // An item in row 5 lies below a 4-row grid; expandIfNeeded reports growth and the grid
        // grows to 6 rows, its last index plus one.
        add(0, 5, 1, 1);
        assertTrue(layout.expandIfNeeded());
        assertEquals(6, layout.getCountY());
    }

    @Test
    public void vacantSearchGoesInReadingOrderAroundItems() {
        add(0, 0, 1, 1);
        add(1, 0, 2, 1);
        // Columns 0 to 2 of row 0 are taken, so the first free 1x1 cell in reading order is (3,
        // 0), and the first free 2x2 block starts at (0, 1).
        assertArrayEquals(new int[]{3, 0}, layout.findVacantCellForSpan(1, 1));
        assertArrayEquals(new int[]{0, 1}, layout.findVacantCellForSpan(2, 2));
        // A span of 5 is wider than the 4 columns and can never fit, so the search returns null.
        assertNull(layout.findVacantCellForSpan(5, 1));

        // A 4x3 item over rows 1 to 3, plus (3, 0), fills every cell, so searches find nothing and
        // the vacant info is invalid.
        add(0, 1, 4, 3);
        add(3, 0, 1, 1);
        assertNull(layout.findVacantCellForSpan(1, 1));
        assertFalse(layout.getVacantCellInfo(null, null).valid);
    }

    @Test
    public void vacantCellInfoIsUsedOnce() {
        View first = add(0, 0, 2, 2);
        CellInfo info = layout.getVacantCellInfo(null, null);
        assertTrue(info.valid);

        // A 2x2 item takes the top-left corner, so the next 2x2 block in reading order starts at
        // (2, 0).
        CellInfo found = layout.findVacantCell(info, 2, 2);
        assertNotNull(found);
        assertEquals(2, found.x);
        assertEquals(0, found.y);
        // The search consumed the list, so the workspace builds a new one next time.
        assertTrue(info.dirty);
        assertTrue(info.vacantCells.isEmpty());

        // Ignoring the item frees its cells.
        CellInfo ignoring = layout.findVacantCellIgnoring(null, 1, 1, first);
        // With the item at the origin ignored, its cells count as free, and the first 1x1 cell is
        // (0, 0).
        assertEquals(0, ignoring.x);
        assertEquals(0, ignoring.y);
    }

    @Test
    public void occupancyAndLookupsFollowSpans() {
        View wide = add(1, 1, 2, 1);
        // getViewAt only matches the cell where an item starts, while getViewCovering matches any
        // cell the item spans.
        assertSame(wide, layout.getViewAt(1, 1));
        assertNull(layout.getViewAt(2, 1));
        assertSame(wide, layout.getViewCovering(2, 1));
        assertTrue(layout.isOccupied(2, 1, 1, 1, null));
        // The item passed as the one to ignore does not count toward occupancy.
        assertFalse(layout.isOccupied(2, 1, 1, 1, wide));
        // Outside the grid counts as taken.
        assertTrue(layout.isOccupied(3, 0, 2, 1, null));
        // The occupancy array is indexed [x][y].
        assertTrue(layout.getOccupied()[2][1]);
        assertFalse(layout.getOccupied()[3][1]);
    }

    @Test
    public void pointsMapBackToTheirCells() {
        int[] point = new int[2];
        int[] cell = new int[2];
        layout.cellToPoint(2, 3, point);
        // A point one pixel past the value from cellToPoint still maps back to the same cell.
        layout.pointToCell(point[0] + 1, point[1] + 1, cell);
        assertArrayEquals(new int[]{2, 3}, cell);

        // Just short of the next cell rounds to it.
        layout.pointToCellRounded(point[0] - layout.getCellStep() / 3, point[1], cell);
        assertArrayEquals(new int[]{2, 3}, cell);
        layout.pointToCellRounded(point[0] - layout.getCellStep() * 2 / 3, point[1], cell);
        assertArrayEquals(new int[]{1, 3}, cell);

        layout.cellToCenterPoint(2, 3, point);
        assertEquals(0f, layout.distanceToCell(point[0], point[1], new int[]{2, 3}), 0.01f);
        // The index runs in reading order, y times the column count plus x: 3 × 4 + 2 = 14.
        assertEquals(14, layout.cellIndex(new int[]{2, 3}));
        // Far outside clamps to the grid.
        layout.pointToCell(-500, 99999, cell);
        // An x of -500 clamps to column 0 and a y of 99999 clamps to the last row, 3.
        assertArrayEquals(new int[]{0, 3}, cell);
    }
}
