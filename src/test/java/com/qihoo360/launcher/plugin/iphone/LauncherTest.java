package com.qihoo360.launcher.plugin.iphone;

import static com.qihoo360.launcher.plugin.iphone.LauncherStart.findItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DesktopShortcutInfo;

/**
 * The jobs of the home screen, each from the start of the Launcher as the system starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    /**
     * The intent has the shape the system uses for package events: a package: data URI and
     * EXTRA_REPLACING, true for the removal and add of an update.
     */
    private static void sendPackage(String action, String packageName, boolean replacing) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + packageName))
                .putExtra(Intent.EXTRA_REPLACING, replacing));
    }

    /** The drawable of the badge (new install, updated) that the shortcut shows, or 0. */
    private static int badge(View shortcut) {
        // The private field is read by reflection; getCreatedFromResId gives the resource the
        // drawable was loaded from, so the result compares with R.drawable ids.
        Drawable tip = ReflectionHelpers.getField(shortcut, "tipImage");
        return tip == null ? 0 : shadowOf(tip).getCreatedFromResId();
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
        // The indicator must have one child per workspace screen.
        assertEquals(launcher.getWorkspace().getScreenCount(), launcher.getIndicatorView().getChildCount());
    }

    @Test
    public void missedCallsBeforeTheStartShowOnThePhoneAppsShortcut() throws Exception {
        LauncherStart.installApp("com.example.dialer", "Dialer");
        // The ACTION_DIAL filter is what marks the installed app as a dialer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.example.dialer", "com.example.dialer.Main"), new IntentFilter(Intent.ACTION_DIAL));
        Robolectric.setupContentProvider(UserFolderTest.CallLogProvider.class, CallLog.AUTHORITY);
        Launcher launcher = LauncherStart.startLauncher();

        // The badge count is checked against two missed calls, read through the call log provider
        // registered above.
        assertEquals(2, (int) ReflectionHelpers.<Integer>getField(findItem(launcher, "Dialer"), "badgeCount"));
    }

    @Test
    public void tapOnShortcutStartsItsApp() throws Exception {
        LauncherStart.installApp("com.example.mail", "Mail");
        Launcher launcher = LauncherStart.startLauncher();

        findItem(launcher, "Mail").performClick();

        // getNextStartedActivity returns the intent the tap passed to startActivity, or null if
        // none.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"), started.getComponent());
    }

    @Test
    public void shortcutReturnedToRequestOneJoinsTheCurrentScreen() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        // The screen is chosen relative to the workspace's screen index offset; the shortcut is
        // then expected both under that screen's view and with that index in its info.
        int screen = Workspace.getScreenIndexOffset() + 1;
        workspace.setCurrentScreen(screen);

        // This starts the shortcut picker for a result; receiveResult below answers it as the
        // picker would, with the name and target intent as extras.
        launcher.getScreenHandler().launchIntentForResult(new Intent(Intent.ACTION_CREATE_SHORTCUT));
        Intent result = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")));
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivity(), Activity.RESULT_OK, result);

        View example = findItem(launcher, "Example");
        assertNotNull(example);
        assertEquals(workspace.getChildAt(screen), example.getParent());
        assertEquals(screen, ((DesktopShortcutInfo) example.getTag()).screen);
    }

    @Test
    public void tapOnTheDocksContactsShortcutOpensContacts() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        View contacts = null;
        // If several dock items read Contacts, the last one wins; if none does, contacts stays
        // null and the click fails the test.
        for (int i = 0; i < launcher.getDock().getChildCount(); i++) {
            if ("Contacts".contentEquals(((TextView) launcher.getDock().getChildAt(i)).getText())) {
                contacts = launcher.getDock().getChildAt(i);
            }
        }

        contacts.performClick();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("content://com.android.contacts/contacts"), started.getData());
    }

    @Test
    public void tapOnShortcutOfMissingActivityShowsToast() throws Exception {
        LauncherStart.installApp("com.example.mail", "Mail");
        Launcher launcher = LauncherStart.startLauncher();
        View mail = findItem(launcher, "Mail");
        // The view already exists; only its package disappears.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.mail");
        // With checkActivities on, starting an intent that no activity resolves throws, which
        // drives the launcher into its not-found toast.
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
        // The other screen is 1 when the current one is 0, else 0.
        int other = workspace.getCurrentScreen() == 0 ? 1 : 0;

        launcher.getIndicatorView().getChildAt(other).performClick();
        LauncherStart.settle(workspace);

        assertEquals(other, workspace.getCurrentScreen());
        // A finished scroll rests at index times width; for a 720 px wide workspace, screen 1
        // gives 720.
        assertEquals(other * workspace.getWidth(), workspace.getScrollX());
    }

    @Test
    public void appInstalledWhileAllScreensAreFullGetsANewScreen() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        for (int i = 0; i < workspace.getScreenCount(); i++) {
            CellLayout screen = (CellLayout) workspace.getChildAt(i);
            // One view spanning the whole grid from cell 0,0 leaves no free cell on that screen.
            screen.addView(new View(launcher), new CellLayout.LayoutParams(0, 0, screen.getCountX(), screen.getCountY()));
        }
        int screens = workspace.getScreenCount();

        LauncherStart.installApp("com.example.notes", "Notes");
        sendPackage(Intent.ACTION_PACKAGE_ADDED, "com.example.notes", false);
        LauncherStart.waitForLoad(launcher);

        assertEquals(screens + 1, workspace.getScreenCount());
        DesktopShortcutInfo notes = (DesktopShortcutInfo) findItem(launcher, "Notes").getTag();
        // The new screen comes after all existing ones: with 3 screens before, Notes lands on
        // screen 3 in cell 0,0.
        assertEquals(screens, notes.screen);
        assertEquals(0, notes.cellX);
        assertEquals(0, notes.cellY);
    }

    @Test
    public void installedUpdatedAndRemovedPackagesFollowOnScreen() throws Exception {
        LauncherStart.installApp("com.example.mail", "Mail");
        Launcher launcher = LauncherStart.startLauncher();
        assertEquals(0, badge(findItem(launcher, "Mail")));

        // An update: the removal before it changes nothing, the add brings the new label.
        LauncherStart.installApp("com.example.mail", "Mail 2");
        // The shadow package manager now reports the new label; only the broadcasts tell the
        // launcher.
        sendPackage(Intent.ACTION_PACKAGE_REMOVED, "com.example.mail", true);
        sendPackage(Intent.ACTION_PACKAGE_ADDED, "com.example.mail", true);
        LauncherStart.waitForLoad(launcher);
        // A replacing add marks the shortcut with the updated badge.
        assertEquals(R.drawable.updated_tip, badge(findItem(launcher, "Mail 2")));

        LauncherStart.installApp("com.example.notes", "Notes");
        sendPackage(Intent.ACTION_PACKAGE_ADDED, "com.example.notes", false);
        LauncherStart.waitForLoad(launcher);
        // A fresh install gets the new-install badge instead.
        assertEquals(R.drawable.new_install_app, badge(findItem(launcher, "Notes")));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.notes");
        // A non-replacing removal, after the package is gone, takes the shortcut off the screens.
        sendPackage(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes", false);
        LauncherStart.waitForLoad(launcher);
        assertNull(findItem(launcher, "Notes"));
    }
}
