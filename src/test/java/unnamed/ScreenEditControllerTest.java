/*
 * Starts the Launcher through LauncherStart and drives screen-edit mode with long-presses, clicks
 * and raw touch events. It then checks view visibility, the workspace's screens, started
 * activities, dialogs and drawn pixels. enterEditMode is the shared entry: it long-presses the
 * current screen, then ticks until the panel row's last child is tagged as the more-widget entry.
 * label and findIcon read entries by their text, so widget entries are found by name. The fixed
 * indices used are 0 for the folder entry, 1 for the system widget entry and 2 for an installed
 * plugin widget.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.component.choiceapps.AddUserExFolder;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.screenedit.AddScreen;
import com.qihoo360.launcher.plugin.iphone.screens.screenedit.ScreenEditPanelChildView;
import com.qihoo360.launcher.plugin.iphone.widget.PluginWidgetViewTest;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.SwitcherWidgetView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Screen-edit mode, from the Launcher as the system starts it: the panel swap, "+" pages,
 * deleting a screen and the widget sub panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenEditControllerTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    /** Long-presses the current screen and waits until the panel shows its last icon. */
    static ViewGroup enterEditMode(Launcher launcher) throws InterruptedException {
        // The long-press goes to the screen shown now. The row is the panel's first child, which
        // holds the entries.
        Workspace workspace = launcher.getWorkspace();
        workspace.getChildAt(workspace.getCurrentScreen()).performLongClick();
        ViewGroup row = (ViewGroup) ((ViewGroup) launcher.findViewById(R.id.screen_edit_menu)).getChildAt(0);
        // Bounded by TICKS, so a panel that never shows the more entry ends the loop, and the test
        // fails on its own checks instead of hanging.
        for (int i = 0; i < LauncherStart.TICKS && !showsMoreEntry(row); i++) {
            LauncherStart.tick();
        }
        return row;
    }

    private static boolean showsMoreEntry(ViewGroup row) {
        // An empty row gives null, which fails the instanceof check, so the wait goes on.
        Object last = row.getChildCount() == 0 ? null : row.getChildAt(row.getChildCount() - 1).getTag();
        return last instanceof IconTag && ((IconTag) last).isMoreWidgetEntry();
    }

    private static String label(ViewGroup row, int index) {
        CharSequence text = ((android.widget.TextView) row.getChildAt(index).findViewById(R.id.label)).getText();
        return text.toString();
    }

    private static View findIcon(ViewGroup row, String label) {
        for (int i = 0; i < row.getChildCount(); i++) {
            // Prefix match, so a label with a suffix still matches its name, as "Notes 2x1" does
            // for "Notes".
            if (label(row, i).startsWith(label)) {
                return row.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void longPressSwapsDockbarForEditPanelAndBackSwapsThemBack() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        View dockbar = launcher.findViewById(R.id.home_dockbar);
        ScreenEditPanelChildView panel = (ScreenEditPanelChildView) launcher.findViewById(R.id.screen_edit_menu);

        ViewGroup row = enterEditMode(launcher);

        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.INVISIBLE, dockbar.getVisibility());
        // Edit mode adds a "+" page at the front, so index 0 is an AddScreen.
        assertTrue(launcher.getWorkspace().getChildAt(0) instanceof AddScreen);
        assertEquals(launcher.getString(R.string.group_folder), label(row, 0));
        assertEquals(launcher.getString(R.string.screenedit_menu_widget_system), label(row, 1));

        launcher.onBackPressed();
        // Idling lets the swap back finish before the visibility checks.
        LauncherStart.idle(1000);

        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, dockbar.getVisibility());
        assertTrue(panel.isHidden());
    }

    /** The entries' place on the window, where the dock fades out for edit mode. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWindowDrawsEachPanelEntryWithItsNameApartFromTheNext() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        ViewGroup row = enterEditMode(launcher);
        LauncherStart.idle(1000);
        // The whole window is drawn once. Each icon is then drawn alone, and its centre pixel must
        // match the window's pixel at the icon's place, so nothing covers it there.
        Bitmap window = LauncherStart.draw(launcher.getWindow().getDecorView());

        int[] at = new int[2];
        int previousRight = -1;
        for (int i = 0; i < row.getChildCount(); i++) {
            View icon = row.getChildAt(i).findViewById(R.id.preview);
            icon.getLocationInWindow(at);
            // Entries reaching past the window's right edge end the check, along with any after
            // them.
            if (at[0] + icon.getWidth() > window.getWidth()) {
                break;
            }
            Bitmap alone = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
            icon.draw(new Canvas(alone));
            assertEquals(alone.getPixel(icon.getWidth() / 2, icon.getHeight() / 2),
                    window.getPixel(at[0] + icon.getWidth() / 2, at[1] + icon.getHeight() / 2));

            View name = row.getChildAt(i).findViewById(R.id.label);
            name.getLocationInWindow(at);
            // Each label must start right of the previous label's right edge. previousRight starts
            // at -1, so a first label at x 0 passes.
            assertTrue(label(row, i), at[0] > previousRight);
            previousRight = at[0] + name.getWidth();
        }
    }

    @Test
    public void plusPagesAddScreenAtFrontAndEnd() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        enterEditMode(launcher);
        int count = workspace.getChildCount();

        // Clicking the front "+" page adds a screen, and the current screen moves to index 1.
        workspace.getChildAt(0).findViewById(R.id.add_screen_btn).performClick();
        assertEquals(count + 1, workspace.getChildCount());
        assertEquals(1, workspace.getCurrentScreen());

        // The end "+" adds another screen. The current screen becomes the one second from last,
        // and a "+" page stays at the end.
        workspace.getChildAt(workspace.getChildCount() - 1).findViewById(R.id.add_screen_btn).performClick();
        assertEquals(count + 2, workspace.getChildCount());
        assertEquals(workspace.getChildCount() - 2, workspace.getCurrentScreen());
        assertTrue(workspace.getChildAt(workspace.getChildCount() - 1) instanceof AddScreen);

        // Back in normal mode the "+" pages go, and so do the screens left empty.
        launcher.onBackPressed();
        LauncherStart.idle(1000);
        for (int i = 0; i < workspace.getChildCount(); i++) {
            assertFalse(workspace.getChildAt(i) instanceof AddScreen);
            assertTrue(workspace.hasItems(i));
        }
    }

    @Test
    public void liftInDeleteCornerRemovesEmptyScreenOnly() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        enterEditMode(launcher);
        // Adding at the end makes the new empty screen current, and the corner lift then removes
        // it.
        workspace.getChildAt(workspace.getChildCount() - 1).findViewById(R.id.add_screen_btn).performClick();
        int count = workspace.getChildCount();

        liftInDeleteCorner(workspace);
        assertEquals(count - 1, workspace.getChildCount());

        // A screen with items stays (the iStyle rule): no confirmation, no removal.
        workspace.snapToScreen(1);
        // Lets the snap finish, so screen 1 is current before the lift.
        LauncherStart.settle(workspace);
        assertTrue(workspace.hasItems(1));
        // The dialog count before the lift, used to show the refusal opens no confirmation.
        int dialogs = ShadowDialog.getShownDialogs().size();
        liftInDeleteCorner(workspace);
        assertEquals(count - 1, workspace.getChildCount());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    private static void liftInDeleteCorner(Workspace workspace) {
        // Down then up at the centre of the delete bounds the screen effect reports, at the same
        // point and 50 ms apart.
        android.graphics.Rect corner = workspace.getScreenEffect().getDeleteBounds();
        long now = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                corner.exactCenterX(), corner.exactCenterY(), 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP,
                corner.exactCenterX(), corner.exactCenterY(), 0));
    }

    @Test
    public void panelOffersWidgetOfPluginPackageWithItsLabelAndSpan() throws Exception {
        // The plugin is installed before the Launcher starts, so the first panel fill includes it.
        PluginWidgetViewTest.installPlugin("net.qihoo.launcher.widget.notes", "notes");
        Launcher launcher = LauncherStart.startLauncher();

        ViewGroup row = enterEditMode(launcher);

        // Index 2 follows the folder and system entries. The label carries the widget's name and
        // its span.
        assertEquals("Notes 2x1", label(row, 2));
    }

    @Test
    public void widgetDraggedFromPanelIsAddedWhereItIsDropped() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        ViewGroup row = enterEditMode(launcher);
        // The drop point is the horizontal middle of the current screen and one third of the way
        // down, in screen coordinates.
        ViewGroup screen = (ViewGroup) launcher.getWorkspace().getChildAt(launcher.getWorkspace().getCurrentScreen());
        int[] at = new int[2];
        screen.getLocationOnScreen(at);
        at[0] += screen.getWidth() / 2;
        at[1] += screen.getHeight() / 3;

        // Long-pressing the switcher entry starts the drag. One move and one up at the drop point
        // end it.
        findIcon(row, launcher.getString(R.string.switcher_name)).performLongClick();
        assertTrue(launcher.getDragController().isDragging());
        long now = SystemClock.uptimeMillis();
        launcher.getDragController().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, at[0], at[1], 0));
        launcher.getDragController().onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        LauncherStart.idle(1000);

        assertFalse(launcher.getDragController().isDragging());
        // The new widget view is the screen's last child.
        assertTrue(screen.getChildAt(screen.getChildCount() - 1) instanceof SwitcherWidgetView);
    }

    @Test
    public void tapOnPanelIconsAddsWidgetOpensSystemPickerAndMakesFolder() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        ViewGroup row = enterEditMode(launcher);
        ViewGroup screen = (ViewGroup) launcher.getWorkspace().getChildAt(launcher.getWorkspace().getCurrentScreen());

        // A plain click adds the switcher widget to the current screen without a drag.
        findIcon(row, launcher.getString(R.string.switcher_name)).performClick();
        assertTrue(screen.getChildAt(screen.getChildCount() - 1) instanceof SwitcherWidgetView);

        // The system entry starts the platform's widget picker for a result.
        findIcon(row, launcher.getString(R.string.screenedit_menu_widget_system)).performClick();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK,
                shadowOf(launcher).getNextStartedActivityForResult().intent.getAction());

        // New folder: its apps are chosen first.
        row.getChildAt(0).performClick();
        assertEquals(AddUserExFolder.class.getName(),
                shadowOf(launcher).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The clock-weather package is not installed: its cell offers the download.
        for (int i = 0; i < row.getChildCount(); i++) {
            Object tag = row.getChildAt(i).getTag();
            if (tag instanceof IconTag && ((IconTag) tag).getWidget() instanceof ProviderWidgetItem) {
                row.getChildAt(i).performClick();
            }
        }
        assertEquals(launcher.getString(R.string.ad_clockweather_download_title),
                shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    }
}
