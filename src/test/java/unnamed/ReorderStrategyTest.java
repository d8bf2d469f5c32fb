/*
 * Checks the flow and grid reorder strategies against a real WorkspaceCellLayout, taken from a new
 * Workspace and laid out at 720 by 1100 pixels. Items are plain views tagged with a
 * DesktopShortcutInfo whose cell matches their layout params, and drop points come from
 * cellToPoint, so each test is written in cells. The grid test reads two positions: shown()
 * returns the getCellX and getCellY values, while the cellX and cellY fields are compared only
 * after applyPending. This separates a previewed move from a committed one.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.WorkspaceCellLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * How a drag makes room on a screen, in flow mode (reading order, no gaps) and in grid mode (free
 * placement, items step aside).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReorderStrategyTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    private Context context;
    private Workspace workspace;
    private WorkspaceCellLayout layout;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        workspace = new Workspace(context, null);
        layout = (WorkspaceCellLayout) workspace.getChildAt(0);
        // An exact measure and layout give the cells real sizes, so cellToPoint returns usable
        // points. At xhdpi, w360dp is 720 pixels wide.
        layout.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 720, 1100);
    }

    /**
     * Tags the view with a DesktopShortcutInfo holding the same cell as its layout params, so the
     * strategies see the item where it is placed.
     */
    private View item(int cellX, int cellY) {
        View view = new View(context);
        DesktopShortcutInfo info = new DesktopShortcutInfo(new Intent(Intent.ACTION_MAIN), 0);
        info.cellX = cellX;
        info.cellY = cellY;
        view.setTag(info);
        layout.addView(view, new CellLayout.LayoutParams(cellX, cellY, 1, 1));
        return view;
    }

    /**
     * Reads the cell through the getters, which the grid test treats as the place shown during a
     * drag.
     */
    private static int[] shown(View view) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        return new int[]{lp.getCellX(), lp.getCellY()};
    }

    private int[] center(int cellX, int cellY) {
        int[] point = new int[2];
        layout.cellToPoint(cellX, cellY, point);
        return point;
    }

    @Test
    public void flowNeverLeavesAGapAfterTheLastItem() {
        item(0, 0);
        View dragged = item(1, 0);
        ReorderStrategy flow = new FlowReorderStrategy(workspace, layout);
        // A drop far past the last item, at cell 3,2, must give 1,0: with only two items and the
        // dragged one at 1,0, flow keeps it right after item 0.
        int[] point = center(3, 2);
        assertArrayEquals(new int[]{1, 0},
                flow.estimateCell(layout, null, point[0], point[1], 1, 1, 1, 1, dragged));
    }

    @Test
    public void gridMovesTheItemInTheWayToTheNearestFreeCell() {
        View inTheWay = item(1, 1);
        ReorderStrategy grid = new GridReorderStrategy(workspace, layout);
        int[] point = center(1, 1);

        // Previewing a drop on the occupied 1,1 returns that cell and shows the blocker exactly
        // one step away, a sum of column and row distance of 1.
        int[] cell = grid.findTargetCell(layout, null, point[0], point[1], 1, 1, 1, 1, null, null, null);
        assertArrayEquals(new int[]{1, 1}, cell);
        int[] aside = shown(inTheWay);
        assertFalse(aside[0] == 1 && aside[1] == 1);
        assertTrue(Math.abs(aside[0] - 1) + Math.abs(aside[1] - 1) == 1);

        // Clearing restores the shown place. The later applyPending makes the same step-aside
        // stick in the cellX and cellY fields.
        grid.clearTargetCell(layout);
        assertArrayEquals(new int[]{1, 1}, shown(inTheWay));

        grid.findTargetCell(layout, null, point[0], point[1], 1, 1, 1, 1, null, null, null);
        grid.applyPending(layout);
        assertArrayEquals(aside, new int[]{((CellLayout.LayoutParams) inTheWay.getLayoutParams()).cellX,
                ((CellLayout.LayoutParams) inTheWay.getLayoutParams()).cellY});
    }

    @Test
    public void gridRefusesAFullScreenAndKeepsGaps() {
        ReorderStrategy grid = new GridReorderStrategy(workspace, layout);
        View lone = item(3, 3);
        // Rearranging a lone item at 3,3 leaves it there: grid keeps gaps rather than packing
        // toward 0,0.
        grid.rearrange(layout, false);
        assertArrayEquals(new int[]{3, 3}, shown(lone));

        // Fills every other cell, so only 3,3 is taken by lone and no cell is free.
        for (int y = 0; y < layout.getCountY(); y++) {
            for (int x = 0; x < layout.getCountX(); x++) {
                if (x != 3 || y != 3) {
                    item(x, y);
                }
            }
        }
        int[] point = center(0, 0);
        // With nothing dragged there is no room. With lone as the dragged view, its own cell
        // counts as free, so placement is allowed.
        assertFalse(grid.canPlace(layout, null, point[0], point[1], 1, 1, 1, 1, null, null, null));
        assertTrue(grid.canPlace(layout, null, point[0], point[1], 1, 1, 1, 1, lone, null, null));
    }
}
