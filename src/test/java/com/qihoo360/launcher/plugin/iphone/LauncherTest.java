package com.qihoo360.launcher.plugin.iphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.DesktopShortcutInfo;

/**
 * The jobs of the home screen, each from the start of the Launcher as the system starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherTest {

    /** The item views on the workspace screens, in screen order. */
    private static List<View> itemViews(Launcher launcher) {
        ArrayList<View> views = new ArrayList<View>();
        Workspace workspace = launcher.getWorkspace();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            ViewGroup screen = (ViewGroup) workspace.getChildAt(i);
            for (int j = 0; j < screen.getChildCount(); j++) {
                views.add(screen.getChildAt(j));
            }
        }
        return views;
    }

    private static View findItem(Launcher launcher, String title) {
        for (View v : itemViews(launcher)) {
            if (v instanceof TextView && title.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void startShowsInstalledAppsOnScreensAndIndicator() throws Exception {
        LauncherStart.installApp("com.example.mail", "Mail");
        LauncherStart.installApp("com.example.maps", "Maps");
        Launcher launcher = LauncherStart.startLauncher();

        View mail = findItem(launcher, "Mail");
        assertNotNull(mail);
        assertNotNull(findItem(launcher, "Maps"));
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"),
                ((DesktopShortcutInfo) mail.getTag()).getComponent());
        assertEquals(launcher.getWorkspace().getScreenCount(), launcher.getIndicatorView().getChildCount());
    }

    @Test
    public void tapOnShortcutStartsItsApp() throws Exception {
        LauncherStart.installApp("com.example.mail", "Mail");
        Launcher launcher = LauncherStart.startLauncher();

        findItem(launcher, "Mail").performClick();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"), started.getComponent());
    }

    @Test
    public void tapOnCustomContactsShortcutOpensContacts() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        Intent intent = new Intent("net.qihoo.launcher.custom_shortcut_action");
        intent.setType("contacts");
        DesktopShortcutInfo info = new DesktopShortcutInfo(intent, 1);
        info.title = "Contacts";
        View view = launcher.createShortcut(R.layout.shortcut, (ViewGroup) launcher.getWorkspace().getChildAt(0), info, false);

        view.performClick();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("content://com.android.contacts/contacts"), started.getData());
    }

    @Test
    public void tapOnShortcutOfMissingActivityShowsToast() throws Exception {
        LauncherStart.installApp("com.example.mail", "Mail");
        Launcher launcher = LauncherStart.startLauncher();
        View mail = findItem(launcher, "Mail");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.mail");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        mail.performClick();

        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(launcher.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void indicatorTapPagesToThatScreen() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        assertTrue(workspace.getScreenCount() > 1);
        int other = workspace.getCurrentScreen() == 0 ? 1 : 0;

        launcher.getIndicatorView().getChildAt(other).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 3; i++) {
            workspace.computeScroll();
        }

        assertEquals(other, workspace.getCurrentScreen());
        assertEquals(other * workspace.getWidth(), workspace.getScrollX());
    }

    @Test
    public void appInstalledWhileAllScreensAreFullGetsANewScreen() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        for (int i = 0; i < workspace.getScreenCount(); i++) {
            CellLayout screen = (CellLayout) workspace.getChildAt(i);
            screen.addView(new View(launcher), new CellLayout.LayoutParams(0, 0, screen.getCountX(), screen.getCountY()));
        }
        int screens = workspace.getScreenCount();

        LauncherStart.installApp("com.example.notes", "Notes");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.notes")));
        LauncherStart.waitForLoad(launcher);

        assertEquals(screens + 1, workspace.getScreenCount());
        DesktopShortcutInfo notes = (DesktopShortcutInfo) findItem(launcher, "Notes").getTag();
        assertEquals(screens, notes.screen);
        assertEquals(0, notes.cellX);
        assertEquals(0, notes.cellY);
    }

    @Test
    public void installedAndRemovedPackageFollowOnScreen() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        assertNull(findItem(launcher, "Notes"));

        LauncherStart.installApp("com.example.notes", "Notes");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.notes")));
        LauncherStart.waitForLoad(launcher);
        assertNotNull(findItem(launcher, "Notes"));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.notes");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.parse("package:com.example.notes")));
        LauncherStart.waitForLoad(launcher);
        assertNull(findItem(launcher, "Notes"));
    }
}
