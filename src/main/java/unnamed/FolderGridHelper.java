/*
 * Adapts a folder's grid to the drag-sort controller. It maps positions to pixel coordinates and
 * back using the folder's column count, cell size and gaps. It offsets these by the first visible
 * position and the first child's top, so a scrolled grid still lines up. Moves are applied to the
 * folder model and the shifted range is saved. When a drag stops, the folder icon is redrawn and
 * the adapter refreshed.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;

public class FolderGridHelper extends DragSortController {
    final UserFolder folder;

    public FolderGridHelper(UserFolder userFolder) {
        folder = userFolder;
    }

    @Override
    public void onDragStop() {
        folder.getFolderIcon().invalidate();
        UserFolder.getFolderAdapter(folder).notifyDataSetChanged();
    }

    @Override
    public void onMove(int from, int to) {

        // moveItem reports whether the order changed. Only then is each item between the two
        // positions, inclusive, saved again, since all of them shifted. Moving 2 to 5 saves items
        // 2, 3, 4 and 5.
        if (UserFolder.getFolderInfoOf(folder).moveItem(from, to)) {
            int mi = Math.min(from, to);
            int ma = Math.max(from, to);
            for (int i = mi; i <= ma; i++) {
                DockItem item = UserFolder.getFolderInfoOf(folder).getItem(i).getItem();
                ItemDeleter.addItemToFolder(UserFolder.getAppContext(folder), item, UserFolder.getFolderInfoOf(folder).getFolderId());
            }
        }
    }

    @Override
    public boolean isValidPosition(int position) {
        // Positions past the last real item, such as the slot after it, are rejected.
        return position <= getLastItemPosition();
    }

    @Override
    public int[] getLocation(int position) {
        // The column is position mod column count, and the row counts from the first visible
        // position. With 4 columns, a cell width of 60, a gap of 10 and a left edge of 20,
        // position 6 lies at x = 20 + 2 * 70 = 160.
        return new int[]{
                UserFolder.getChildLeft(folder) + (position % UserFolder.getColumnCount(folder))
                        * (UserFolder.getCellWidth(folder) + UserFolder.getHorizontalGap(folder)),
                UserFolder.getGridTop(folder) + getFirstChildTop() + ((position - UserFolder.getContentGrid(folder).getFirstVisiblePosition())
						/ UserFolder.getColumnCount(folder))
                        * (UserFolder.getCellHeight(folder) + UserFolder.getVerticalSpacing(folder))};
    }

    @Override
    public int[] getItemCoords(int position) {
        return new int[]{
                UserFolder.getChildLeft(folder) + (position % UserFolder.getColumnCount(folder))
                        * (UserFolder.getCellWidth(folder) + UserFolder.getHorizontalGap(folder)),
                UserFolder.getGridTop(folder) + getFirstChildTop() + ((position - UserFolder.getContentGrid(folder).getFirstVisiblePosition())
						/ UserFolder.getColumnCount(folder))
                        * (UserFolder.getCellHeight(folder) + UserFolder.getVerticalSpacing(folder))};
    }

    @Override
    public Integer findPositionAt(int x, int y) {
        int y0 = (y - getFirstChildTop() - UserFolder.getGridTop(folder));
        int line = y0 / (UserFolder.getCellHeight(folder) + UserFolder.getVerticalSpacing(folder));
        int row = (x - UserFolder.getChildLeft(folder)) / (UserFolder.getCellWidth(folder) + UserFolder.getHorizontalGap(folder));
        int pos = line * UserFolder.getColumns(folder) + row + UserFolder.getContentGrid(folder).getFirstVisiblePosition();
        return pos;
    }

    @Override
    public View getChildAtPosition(int position) {
        // Grid children are indexed from the first visible position; for a position outside the
        // attached children, getChildAt returns null.
        return UserFolder.getContentGrid(folder).getChildAt(position - UserFolder.getContentGrid(folder).getFirstVisiblePosition());
    }

    @Override
    public int getLastItemPosition() {
        // Leaves out the grid's final entry; for example, a grid count of 6 makes 4 the last item
        // position.
        return UserFolder.getContentGrid(folder).getCount() - 2;
    }

    @Override
    public int getPositionForView(View v) {
        // Only attached children are searched; -1 means the view is not currently a child of the
        // grid.
        int firstPos = UserFolder.getContentGrid(folder).getFirstVisiblePosition();
        int count = UserFolder.getContentGrid(folder).getChildCount();
        for (int i = 0; i < count; i++) {
            if (UserFolder.getContentGrid(folder).getChildAt(i) == v) {
                return i + firstPos;
            }
        }
        return -1;
    }

    private int getFirstChildTop() {
        // Returns 0 when the grid or its first child is absent, as before the first layout.
        return UserFolder.getContentGrid(folder) != null && UserFolder.getContentGrid(folder).getChildAt(0) != null ? UserFolder.getContentGrid(folder).getChildAt(0).getTop() : 0;
    }
}
