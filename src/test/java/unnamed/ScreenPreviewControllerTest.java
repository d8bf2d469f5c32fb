/*
 * Checks ScreenPreviewController on a Robolectric-started launcher whose workspace has been put in
 * mode 3. The test compares two drags over the workspace's second screen that differ only in their
 * x value. The drag that stays inside the workspace returns false and changes nothing. The drag
 * that goes past the right edge returns true, inserts an empty screen after the target and adds
 * one ForcedoutView to the drag layer. clearAnimations must then undo both.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.WorkspaceCellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.dragmanager.ForcedoutView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A drag in the screen-edit overview that pushes an item past the right edge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenPreviewControllerTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    /**
     * Only direct children of the layer are counted, so a copy counts only when it is added
     * straight to the drag layer and not nested deeper.
     */
    private static int forcedOutViews(ViewGroup layer) {
        int count = 0;
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof ForcedoutView) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void itemPushedPastEdgeInsertsPreviewScreenAndFloatsCopy() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        workspace.setMode(3);
        // Idling 1000 ms after the mode change lets the workspace settle before its child at index
        // 1 is taken as the drop target.
        LauncherStart.idle(1000);
        WorkspaceCellLayout layout = (WorkspaceCellLayout) workspace.getChildAt(1);
        View item = new View(launcher);
        item.layout(0, 0, 40, 40);
        // The count is taken before any drag, so the insert can be checked as +1 and the cleanup
        // as a return to this number.
        int screens = workspace.getChildCount();
        ScreenPreviewController controller = new ScreenPreviewController(workspace);

        // Only the x argument differs between the two calls: 50 lies inside the workspace, while
        // getWidth() + 20 lies 20 pixels past its right edge.
        assertFalse(controller.handleDragOver(layout, item, 10, 50, 10, 10, 150, 0, true));
        assertTrue(controller.handleDragOver(layout, item, 10, workspace.getWidth() + 20, 10, 10, 150, 0, true));

        assertEquals(screens + 1, workspace.getChildCount());
        // The inserted screen sits at index 2, directly after the target at index 1, and holds no
        // cells.
        assertEquals(0, ((ViewGroup) workspace.getChildAt(2)).getChildCount());
        assertEquals(1, forcedOutViews(launcher.getDragLayer()));

        controller.clearAnimations();

        assertEquals(screens, workspace.getChildCount());
        // The same layout object is still at index 1, so the inserted screen was removed, not the
        // target.
        assertEquals(layout, workspace.getChildAt(1));
        assertEquals(0, forcedOutViews(launcher.getDragLayer()));
    }
}
