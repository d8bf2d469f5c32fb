package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.UserFolderIcon;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.dockbar.WorkspaceDockbar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Drag and drop on the home screen, from a long press on the started Launcher to the drop, and
 * the timers the drag rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DragControllerTest {
    private Launcher launcher;
    private long downTime;

    public static void installApp(String packageName, String label) {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /**
     * Starts the Launcher as the system does, in touch mode as after a finger touched it. The
     * settings other tests may have left in HomeSettings' memory go back to a fresh install's.
     */
    public static Launcher startLauncher() throws InterruptedException {
        HomeSettings.setLockHomeScreen(RuntimeEnvironment.getApplication(), false);
        HomeSettings.resetHomeLayoutCache();
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < 500 && !launcher.model.isAppsLoaded(); i++) {
            Thread.sleep(10);
        }
        idle(2000);
        return launcher;
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets a page scroll end: nothing draws here, so the workspace is asked for its scroll. */
    public static void settle(Workspace workspace) {
        idle(1000);
        for (int i = 0; i < 3; i++) {
            workspace.computeScroll();
        }
    }

    @Before
    public void setUp() throws Exception {
        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
        installApp("com.example.notes", "Notes");
        launcher = startLauncher();
    }

    private List<View> screenItems() {
        List<View> views = new ArrayList<View>();
        Workspace workspace = launcher.getWorkspace();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            ViewGroup screen = (ViewGroup) workspace.getChildAt(i);
            for (int j = 0; j < screen.getChildCount(); j++) {
                views.add(screen.getChildAt(j));
            }
        }
        return views;
    }

    private View find(List<View> views, String title) {
        for (View v : views) {
            if (v instanceof TextView && title.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    private View screenItem(String title) {
        return find(screenItems(), title);
    }

    private View dockItem(String title) {
        List<View> views = new ArrayList<View>();
        WorkspaceDockbar dock = launcher.getDock();
        for (int i = 0; i < dock.getChildCount(); i++) {
            views.add(dock.getChildAt(i));
        }
        return find(views, title);
    }

    private static int[] center(View v) {
        int[] p = new int[2];
        v.getLocationOnScreen(p);
        p[0] += v.getWidth() / 2;
        p[1] += v.getHeight() / 2;
        return p;
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        launcher.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses v until its long press lifts it, then moves the finger to x, y in steps of ms. */
    private void pressAndMove(View v, int x, int y, long ms) {
        int[] from = center(v);
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, from[0] + (x - from[0]) * i / 10, from[1] + (y - from[1]) * i / 10);
            idle(ms);
        }
    }

    /** Drags v to x, y, rests there for rest ms and lifts the finger. */
    private void drag(View v, int x, int y, long rest) {
        pressAndMove(v, x, y, 30);
        idle(rest);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(1000);
    }

    @Test
    public void longPressLiftsTheItemAndItsDropReordersTheScreen() {
        View mail = screenItem("Mail");
        int[] below = center(mail);
        below[1] += 500;
        View deleteZone = launcher.findViewById(R.id.delete_zone);

        pressAndMove(mail, below[0], below[1], 30);
        DragController controller = launcher.getDragController();
        assertTrue(controller.isDragging());
        assertEquals(launcher.getDragLayer(), controller.getDragView().getParent());
        assertEquals(View.VISIBLE, deleteZone.getVisibility());
        idle(500);
        touch(MotionEvent.ACTION_UP, below[0], below[1]);
        idle(1000);

        assertFalse(controller.isDragging());
        assertNull(controller.getDragView());
        assertEquals(View.GONE, deleteZone.getVisibility());
        DockItem item = (DockItem) mail.getTag();
        DockItem notes = (DockItem) screenItem("Notes").getTag();
        assertTrue(item.cellY * 10 + item.cellX > notes.cellY * 10 + notes.cellX);
    }

    @Test
    public void inEditModeAShortPressLiftsTheItem() {
        int[] mail = center(screenItem("Mail"));
        touch(MotionEvent.ACTION_DOWN, mail[0], mail[1]);
        idle(200);
        assertFalse(launcher.getDragController().isDragging());
        touch(MotionEvent.ACTION_UP, mail[0], mail[1]);
        idle(500);

        launcher.getWorkspace().setMode(1);
        idle(1000);
        // The edit mode shows the screens zoomed out.
        mail = center(screenItem("Mail"));
        launcher.getWorkspace().scalePoint(mail);
        touch(MotionEvent.ACTION_DOWN, mail[0], mail[1]);
        idle(200);
        assertTrue(launcher.getDragController().isDragging());
        touch(MotionEvent.ACTION_UP, mail[0], mail[1]);
        idle(1000);
        assertFalse(launcher.getDragController().isDragging());
    }

    @Test
    public void restingAtTheScreenEdgeCarriesTheItemToTheNextScreen() {
        Workspace workspace = launcher.getWorkspace();
        while (workspace.getChildCount() < 2) {
            workspace.addScreenAtEnd();
        }
        View mail = screenItem("Mail");
        int edge = launcher.getResources().getDisplayMetrics().widthPixels - 2;
        int y = center(mail)[1] + 300;

        drag(mail, edge, y, 800);
        settle(workspace);

        assertEquals(1, workspace.getCurrentScreen());
        assertEquals(1, ((DockItem) mail.getTag()).screen);
        assertEquals(workspace.getChildAt(1), screenItem("Mail").getParent());
    }

    @Test
    public void itemsMoveBetweenTheDockAndTheScreens() {
        WorkspaceDockbar dock = launcher.getDock();
        int full = dock.getChildCount();
        View phone = dock.getChildAt(0);
        String phoneTitle = ((TextView) phone).getText().toString();
        int[] free = center(screenItem("Mail"));

        drag(phone, free[0], free[1] + 400, 300);
        View moved = screenItem(phoneTitle);
        assertNotNull(moved);
        assertEquals(View.VISIBLE, moved.getVisibility());
        assertEquals(-100L, ((DockItem) moved.getTag()).container);
        assertEquals(full - 1, dock.getChildCount());

        drag(screenItem("Mail"), center(dock)[0], center(dock)[1], 300);
        assertNotNull(dockItem("Mail"));
        assertEquals(WorkspaceDockbar.CONTAINER_DOCK, ((DockItem) dockItem("Mail").getTag()).container);
        assertNull(screenItem("Mail"));

        drag(screenItem("Maps"), center(dock)[0], center(dock)[1], 300);
        assertEquals(launcher.getString(R.string.dockbar_not_acceptable), ShadowToast.getTextOfLatestToast());
        assertNotNull(screenItem("Maps"));
    }

    @Test
    public void restingOnAnIconMakesAFolderAndAnotherItemDropsIntoIt() {
        UserFolderIcon folder = makeFolder();
        assertNotNull(folder);
        assertEquals(2, folder.getItemCount());
        assertNull(screenItem("Notes"));
        assertNull(screenItem("Maps"));

        int[] at = center(folder);
        drag(screenItem("Mail"), at[0], at[1], 600);
        assertEquals(3, folder.getItemCount());
        assertNull(screenItem("Mail"));
    }

    /** Rests Notes on Maps until they make a folder, and returns the folder's icon. */
    private UserFolderIcon makeFolder() {
        int[] maps = center(screenItem("Maps"));
        drag(screenItem("Notes"), maps[0], maps[1], 600);
        for (View v : screenItems()) {
            if (v instanceof UserFolderIcon) {
                return (UserFolderIcon) v;
            }
        }
        return null;
    }

    @Test
    public void aFolderDroppedOnTheDeleteZoneIsDeleted() {
        View deleteZone = launcher.findViewById(R.id.delete_zone);
        View mail = makeFolder();

        pressAndMove(mail, center(mail)[0], center(mail)[1] + 100, 30);
        idle(300);
        int[] zone = center(deleteZone);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, zone[0], center(mail)[1] + 100 - (center(mail)[1] + 100 - zone[1]) * i / 10);
            idle(40);
        }
        touch(MotionEvent.ACTION_UP, zone[0], zone[1]);
        idle(1000);

        assertFalse(screenItems().contains(mail));
    }

    @Test
    public void aFolderFlungUpwardIsThrownIntoTheDeleteZone() {
        View mail = makeFolder();
        int[] from = center(mail);
        int y = from[1] + 600;
        pressAndMove(mail, from[0], y, 30);
        idle(300);

        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, from[0], y - 60 * i);
            idle(10);
        }
        touch(MotionEvent.ACTION_UP, from[0], y - 240);
        assertFalse(launcher.getDragController().isDragging());
        assertNotNull(launcher.getDragController().getDragView().getParent());
        idle(1000);

        assertFalse(screenItems().contains(mail));
        assertNull(launcher.getDragController().getDragView());
    }

    @Test
    public void dropEventRunsOnceAfterItsDelayAndANewScheduleReplacesTheOld() {
        final int[] runs = new int[1];
        DropEvent event = new DropEvent(new Handler(Looper.getMainLooper()));
        event.setCallback(new DataCallback() {
            public void onResult(DropEvent e) {
                runs[0]++;
            }
        });

        event.schedule(200);
        idle(150);
        event.schedule(200);
        idle(150);
        assertTrue(event.isPending());
        assertEquals(0, runs[0]);
        idle(100);
        assertEquals(1, runs[0]);
        assertFalse(event.isPending());

        event.schedule(200);
        event.cancel();
        idle(500);
        assertEquals(1, runs[0]);
    }

    @Test
    public void frameAnimatorStepsItsFractionToTheEndOrIsCancelled() {
        final StringBuilder calls = new StringBuilder();
        DragCallback callback = new DragCallback() {
            public void onDrag(float fraction, float previous) {
                calls.append(previous < fraction ? "+" : "?");
                if (fraction == 1f) {
                    calls.append("1");
                }
            }

            public void onDragStart() {
                calls.append("s");
            }

            public void onDragEnd() {
                calls.append("e");
            }

            public void onDragCancel() {
                calls.append("c");
            }
        };
        FrameAnimator animator = new FrameAnimator(false, 100, callback, 60f);
        long start = SystemClock.uptimeMillis() + 50;
        animator.start(false, start);
        assertTrue(animator.computeFrame(start - 10));
        assertTrue(animator.isPending());
        assertTrue(animator.computeFrame(start + 40));
        assertFalse(animator.computeFrame(start + 120));
        assertTrue(animator.hasEnded());
        assertEquals("s++1e", calls.toString());

        calls.setLength(0);
        animator.start(true);
        idle(30);
        animator.cancel();
        idle(200);
        assertTrue(calls.toString().endsWith("c"));
        assertFalse(calls.toString().contains("e"));
    }
}
