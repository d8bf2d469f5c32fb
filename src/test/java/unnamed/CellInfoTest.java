package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CellInfoTest {

    private static VacantCell vacant(int x, int y, int spanX, int spanY) {
        VacantCell cell = VacantCell.obtain();
        cell.x = x;
        cell.y = y;
        cell.spanX = spanX;
        cell.spanY = spanY;
        return cell;
    }

    @Test
    public void vacantCellSearchTakesLargeEnoughCellThenForgetsTheList() {
        CellInfo info = new CellInfo();
        info.x = 0;
        info.y = 0;
        info.spanX = 1;
        info.spanY = 1;
        info.vacantCells.add(vacant(3, 0, 1, 1));
        info.vacantCells.add(vacant(1, 2, 2, 2));

        int[] cell = new int[2];
        assertTrue(info.findVacantCell(cell, 2, 2));
        assertArrayEquals(new int[] { 1, 2 }, cell);
        assertTrue(info.dirty);
        assertTrue(info.vacantCells.isEmpty());

        // The list was recycled: only the cell's own 1x1 span is left.
        assertFalse(info.findVacantCell(cell, 2, 2));
        assertTrue(info.findVacantCell(cell, 1, 1));
        assertArrayEquals(new int[] { 0, 0 }, cell);
    }
}
