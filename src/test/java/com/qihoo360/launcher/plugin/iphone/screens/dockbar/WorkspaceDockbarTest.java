/*
 * Exercises the dock of a freshly started Launcher in three ways: it replays a slow touch path
 * across the dock and checks which screen ends up shown, it moves dock items to new saved places
 * and checks that a restarted Launcher lays them out in that order, and it registers a two-row
 * call log provider and checks the badge counts on the first dock items.
 */
package com.qihoo360.launcher.plugin.iphone.screens.dockbar;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolderTest;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DockItem;
import unnamed.ItemDeleter;

/**
 * The dock's own gesture: a swipe along it, slightly upward, pages the screens; its saved order;
 * the counts on its phone and messages shortcuts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkspaceDockbarTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    /**
     * Sends one event to the window's decor view, so it travels the same dispatch path as a real
     * finger. Every event of a gesture shares the same down time.
     */
    private static void touch(Launcher launcher, long downTime, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        launcher.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aSwipeAlongTheDockPagesTheScreens() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        // Makes sure a second screen exists, so that the swipe has a page to move to.
        while (workspace.getChildCount() < 2) {
            workspace.addScreenAtEnd();
        }
        WorkspaceDockbar dock = launcher.getDock();
        int[] at = new int[2];
        dock.getLocationOnScreen(at);
        // Starts a quarter of the way across the dock and halfway down it.
        int x = at[0] + dock.getWidth() / 4;
        int y = at[1] + dock.getHeight() / 2;
        long down = SystemClock.uptimeMillis();

        touch(launcher, down, MotionEvent.ACTION_DOWN, x, y);
        touch(launcher, down, MotionEvent.ACTION_MOVE, x + 40, y);
        // Slow enough that only the distance, not the speed, makes it a swipe.
        for (int i = 1; i <= 4; i++) {
            LauncherStart.idle(500);
            // Each step moves 80 px right and 10 px up. After four steps the finger is 320 px
            // right of the start and 40 px above it, with about two seconds gone.
            touch(launcher, down, MotionEvent.ACTION_MOVE, x + 80 * i, y - 10 * i);
        }
        touch(launcher, down, MotionEvent.ACTION_UP, x + 320, y - 40);
        LauncherStart.settle(workspace);

        // The swipe moves from screen 0 to screen 1.
        assertEquals(1, workspace.getCurrentScreen());
    }

    private static String title(View item) {
        return ((TextView) item).getText().toString();
    }

    @Test
    public void theDockShowsItsItemsInTheOrderOfTheirSavedPlaces() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        String[] titles = new String[launcher.getDock().getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = title(launcher.getDock().getChildAt(i));
        }
        assertEquals("[Phone, Messages, Browser, Contacts]", Arrays.toString(titles));

        // The places that two moves along the dock save, given to the items in the order they load.
        int[] places = {3, 1, 0, 2};
        int loaded = 0;
        // The shown dock holds four items, one for each entry in places. The first dock item
        // loaded moves to place 3, the second to 1, the third to 0 and the fourth to 2. titles is
        // rewritten so each new place holds the title of the item moved there.
        for (DockItem item : launcher.model.getWorkspaceItems()) {
            if (item.container == WorkspaceDockbar.CONTAINER_DOCK) {
                ItemDeleter.moveItem(launcher, item, WorkspaceDockbar.CONTAINER_DOCK, 0, places[loaded], 0);
                titles[places[loaded++]] = item.getModel().getTitle().toString();
            }
        }

        // A new Launcher reads the order back from what moveItem saved, not from the views that
        // are already built.
        WorkspaceDockbar dock = LauncherStart.startLauncher().getDock();
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], title(dock.getChildAt(i)));
        }
    }

    @Test
    public void thePhoneAndMessagesOfTheDockShowTheMissedCallsAndUnreadMessages() throws Exception {
        Robolectric.setupContentProvider(UserFolderTest.CallLogProvider.class, CallLog.AUTHORITY);
        Launcher launcher = LauncherStart.startLauncher();
        WorkspaceDockbar dock = launcher.getDock();
        // CallLogProvider answers every query with two rows, so the first item shows 2. Before the
        // "sms" authority is registered, the second item shows 0.
        assertEquals(2, badgeCount(dock.getChildAt(0)));
        assertEquals(0, badgeCount(dock.getChildAt(1)));

        // Two unread messages arrive.
        Robolectric.setupContentProvider(UserFolderTest.CallLogProvider.class, "sms");
        // The change notice makes the dock count again. The same two-row provider, now serving
        // "sms", gives the messages item 2, and the third item stays at 0.
        launcher.getContentResolver().notifyChange(Uri.parse("content://sms"), null);
        LauncherStart.idle(100);

        assertEquals(2, badgeCount(dock.getChildAt(1)));
        assertEquals(0, badgeCount(dock.getChildAt(2)));
    }

    private static int badgeCount(View item) {
        // Reads the private field of the item view that holds its count.
        return ReflectionHelpers.<Integer>getField(item, "badgeCount");
    }
}
