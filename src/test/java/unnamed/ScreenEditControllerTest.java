package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Looper;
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

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Screen-edit mode, from the Launcher as the system starts it: the panel swap, "+" pages,
 * deleting a screen and the widget sub panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenEditControllerTest {

    /** The edit mode is kept in statics; the next test starts in normal mode. */
    @After
    public void leaveEditMode() {
        LauncherSettings.setMode(0);
    }

    static Launcher startLauncher() throws InterruptedException {
        LauncherStart.useStandIns();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < 500 && !launcher.model.isAppsLoaded(); i++) {
            Thread.sleep(10);
        }
        idle();
        return launcher;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Long-presses the current screen and waits until the panel shows its last icon. */
    static ViewGroup enterEditMode(Launcher launcher) throws InterruptedException {
        Workspace workspace = launcher.getWorkspace();
        workspace.getChildAt(workspace.getCurrentScreen()).performLongClick();
        ViewGroup row = (ViewGroup) ((ViewGroup) launcher.findViewById(R.id.screen_edit_menu)).getChildAt(0);
        for (int i = 0; i < 300 && (row.getChildCount() == 0 || !(row.getChildAt(row.getChildCount() - 1).getTag()
                instanceof IconTag && ((IconTag) row.getChildAt(row.getChildCount() - 1).getTag()).isMoreWidgetEntry())); i++) {
            Thread.sleep(10);
            idle();
        }
        return row;
    }

    static String label(ViewGroup row, int index) {
        CharSequence text = ((android.widget.TextView) row.getChildAt(index).findViewById(R.id.label)).getText();
        return text.toString();
    }

    static View findIcon(ViewGroup row, String label) {
        for (int i = 0; i < row.getChildCount(); i++) {
            CharSequence text = ((android.widget.TextView) row.getChildAt(i).findViewById(R.id.label)).getText();
            if (text.toString().startsWith(label)) {
                return row.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void longPressSwapsDockbarForEditPanelAndBackSwapsThemBack() throws Exception {
        Launcher launcher = startLauncher();
        View dockbar = launcher.findViewById(R.id.home_dockbar);
        ScreenEditPanelChildView panel = (ScreenEditPanelChildView) launcher.findViewById(R.id.screen_edit_menu);

        ViewGroup row = enterEditMode(launcher);

        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.INVISIBLE, dockbar.getVisibility());
        assertTrue(launcher.getWorkspace().getChildAt(0) instanceof AddScreen);
        assertEquals(launcher.getString(R.string.group_folder), label(row, 0));
        assertEquals(launcher.getString(R.string.screenedit_menu_widget_system), label(row, 1));

        launcher.onBackPressed();
        idle();

        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, dockbar.getVisibility());
        assertTrue(panel.isHidden());
    }

    @Test
    public void plusPagesAddScreenAtFrontAndEnd() throws Exception {
        Launcher launcher = startLauncher();
        Workspace workspace = launcher.getWorkspace();
        enterEditMode(launcher);
        int count = workspace.getChildCount();

        workspace.getChildAt(0).findViewById(R.id.add_screen_btn).performClick();
        assertEquals(count + 1, workspace.getChildCount());
        assertEquals(1, workspace.getCurrentScreen());

        workspace.getChildAt(workspace.getChildCount() - 1).findViewById(R.id.add_screen_btn).performClick();
        assertEquals(count + 2, workspace.getChildCount());
        assertEquals(workspace.getChildCount() - 2, workspace.getCurrentScreen());
        assertTrue(workspace.getChildAt(workspace.getChildCount() - 1) instanceof AddScreen);
    }

    @Test
    public void liftInDeleteCornerRemovesEmptyScreen() throws Exception {
        Launcher launcher = startLauncher();
        Workspace workspace = launcher.getWorkspace();
        enterEditMode(launcher);
        workspace.getChildAt(workspace.getChildCount() - 1).findViewById(R.id.add_screen_btn).performClick();
        int count = workspace.getChildCount();

        android.graphics.Rect corner = workspace.getScreenEffect().getDeleteBounds();
        long now = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                corner.exactCenterX(), corner.exactCenterY(), 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP,
                corner.exactCenterX(), corner.exactCenterY(), 0));

        assertEquals(count - 1, workspace.getChildCount());
    }

    @Test
    public void panelOffersWidgetOfPluginPackageWithItsLabelAndSpan() throws Exception {
        PluginWidgetViewTest.installPlugin("net.qihoo.launcher.widget.notes", "notes");
        Launcher launcher = startLauncher();

        ViewGroup row = enterEditMode(launcher);

        assertEquals("Notes 2x1", label(row, 2));
    }

    @Test
    public void widgetDraggedFromPanelIsAddedWhereItIsDropped() throws Exception {
        Launcher launcher = startLauncher();
        ViewGroup row = enterEditMode(launcher);
        ViewGroup screen = (ViewGroup) launcher.getWorkspace().getChildAt(launcher.getWorkspace().getCurrentScreen());
        int[] at = new int[2];
        screen.getLocationOnScreen(at);
        at[0] += screen.getWidth() / 2;
        at[1] += screen.getHeight() / 3;

        findIcon(row, launcher.getString(R.string.switcher_name)).performLongClick();
        assertTrue(launcher.getDragController().isDragging());
        long now = SystemClock.uptimeMillis();
        launcher.getDragController().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, at[0], at[1], 0));
        launcher.getDragController().onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        idle();

        assertFalse(launcher.getDragController().isDragging());
        assertTrue(screen.getChildAt(screen.getChildCount() - 1) instanceof SwitcherWidgetView);
    }

    @Test
    public void tapOnPanelIconsAddsWidgetOpensSystemPickerAndMakesFolder() throws Exception {
        Launcher launcher = startLauncher();
        ViewGroup row = enterEditMode(launcher);
        ViewGroup screen = (ViewGroup) launcher.getWorkspace().getChildAt(launcher.getWorkspace().getCurrentScreen());

        findIcon(row, launcher.getString(R.string.switcher_name)).performClick();
        assertTrue(screen.getChildAt(screen.getChildCount() - 1) instanceof SwitcherWidgetView);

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
