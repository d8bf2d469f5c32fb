/*
 * Keeps a drag's cells in place while the folder grid scrolls. The work runs only when the first
 * visible position changes and the drag listener holds a pending position. It then takes each
 * visible cell through the listener's adjusted position, makes it visible and lets hideOrSlide
 * place it. Finally it hides the cell at an adjusted position just outside the visible range.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;

public class FolderScrollListener implements AbsListView.OnScrollListener {

    /**
     * The last first-visible index seen. onScroll fires often with the same value, and the work
     * runs only when the value changes.
     */
    private int lastFirstVisible;
    final UserFolder folder;

    public FolderScrollListener(UserFolder userFolder) {
        folder = userFolder;
        lastFirstVisible = 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if (lastFirstVisible != firstVisibleItem) {
            lastFirstVisible = firstVisibleItem;
            if (folder.dragListener.hasPendingPosition()) {
                boolean foundTopLastItem = false;
                boolean foundBottomLastItem = false;
                for (int i = 0; i < visibleItemCount; i++) {
                    // The adjusted position may differ from the raw index firstVisibleItem + i
                    // while a position is pending.
                    int p = folder.dragListener.getAdjustedPosition(firstVisibleItem + i);
                    if (p == 0) {
                        foundTopLastItem = true;
                    } else if (p == visibleItemCount) {
                        foundBottomLastItem = true;
                    }
                    View v = UserFolder.getContentGrid(folder).getChildAt(p - firstVisibleItem);
                    if (v == null) {
                        // Not attached to the grid: build the view from the adapter
                        v = UserFolder.getFolderAdapter(folder).getView(p, null, null);
                    }
                    if (v != null) {
                        v.setVisibility(View.VISIBLE);
                        folder.dragListener.hideOrSlide(v, p);
                    }
                }

                // Hide the view at the last known drag location
                int pos = -1;
                // pos is relative to firstVisibleItem. visibleItemCount + 1 points past the
                // visible range; otherwise -1 points just before it. With first visible 8 and 12
                // visible, that is 21 or 7 before adjustment.
                if (!foundBottomLastItem) {
                    pos = visibleItemCount + 1;
                } else if (!foundTopLastItem) {
                    pos = -1;
                } else{
                    pos = -1;
                }

                pos = folder.dragListener.getAdjustedPosition(firstVisibleItem + pos);

                // The child index is relative to the first visible position; outside the attached
                // children getChildAt returns null and nothing is hidden.
                View v = UserFolder.getContentGrid(folder).getChildAt(pos - firstVisibleItem);
                if (v != null) {
                    v.setVisibility(View.GONE);
                }

            }
        }
    }
}
