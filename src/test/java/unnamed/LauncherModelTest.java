package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;
import com.qihoo360.launcher.plugin.iphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The model as the application holds it: loading installed apps and saved items, saving, moving
 * and deleting items, package changes and shortcut requests.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {
    private LauncherApplication app;
    private LauncherModel model;
    private final Callbacks callbacks = new Callbacks();

    /** Records what the model hands to the screens. */
    static class Callbacks implements ShortcutTarget {
        final ArrayList<String> calls = new ArrayList<String>();

        public void bindShortcutAdded(DesktopShortcutInfo info) {
            calls.add("added " + info.title);
        }

        public void bindAppsRemoved(ArrayList<DesktopShortcutInfo> apps) {
            calls.add("removed " + apps.size());
        }

        public void bindAppUpdated(DesktopShortcutInfo info) {
            calls.add("updated " + info.title);
        }

        public void performAction(String packageName) {
            calls.add("installed " + packageName);
        }

        public void applyAction(String packageName) {
            calls.add("changed " + packageName);
        }

        public void postAction(String packageName) {
            calls.add("uninstalled " + packageName);
        }

        public void refresh() {
            calls.add("refresh");
        }
    }

    @Before
    public void setUp() {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        model = app.getModel();
        model.setCallbacks(callbacks);
        install("com.example.mail", "Mail");
        install("com.example.maps", "Maps");
    }

    private void install(String packageName, String label) {
        ComponentName cn = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    private void uninstall(String packageName) {
        ComponentName cn = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).clearIntentFilterForActivity(cn);
        shadowOf(app.getPackageManager()).removeActivity(cn);
        shadowOf(app.getPackageManager()).removePackage(packageName);
    }

    /** Lets the main thread, the worker thread, then the main thread again run what was posted. */
    private static void runTasks() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("launcher-loader".equals(looper.getThread().getName())) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void load() {
        model.startLoader(app, null, true);
        runTasks();
    }

    private DesktopShortcutInfo find(String packageName) {
        for (DesktopShortcutInfo info : model.getAppItemsCopy()) {
            if (info.isInPackage(packageName)) {
                return info;
            }
        }
        return null;
    }

    @Test
    public void loadsInstalledAppsAndTheDefaultItems() {
        load();

        assertTrue(model.isAppsLoaded());
        DesktopShortcutInfo mail = find("com.example.mail");
        assertNotNull(mail);
        assertEquals(0, mail.getItemType());
        // New apps are saved unplaced on the desktop, for the screens to place.
        assertEquals(-100L, mail.container);
        assertTrue(mail.isUnplaced());
        assertTrue(mail.id > 0);
        assertNotNull(find("com.example.maps"));

        // The first start filled the dock from R.xml.shortcuts.
        int dock = 0;
        for (DockItem item : model.getWorkspaceItems()) {
            if (item.container == -101L) {
                dock++;
                assertTrue(ShortcutUtils.isCustomShortcut(((DesktopShortcutInfo) item).intent));
            }
        }
        assertEquals(4, dock);

        // A second load keeps the saved rows instead of adding the apps again.
        long id = mail.id;
        load();
        assertEquals(id, find("com.example.mail").id);
        int count = 0;
        for (DesktopShortcutInfo info : model.getWorkspaceAppList()) {
            count += info.isInPackage("com.example.mail") ? 1 : 0;
        }
        assertEquals(1, count);
    }

    @Test
    public void savedMovedAndDeletedItemsAreSoAfterAReload() {
        load();
        DesktopShortcutInfo mail = find("com.example.mail");
        ItemDeleter.moveItem(app, mail, -100L, 1, 2, 3);

        FolderInfo folder = new FolderInfo();
        folder.setTitle("Work");
        ItemDeleter.addItem(app, folder, -100L, 0, 1, 1, false);
        DesktopShortcutInfo maps = find("com.example.maps");
        folder.addItem(maps.getModel());
        ItemDeleter.addItemToFolder(app, maps, folder.id);

        load();
        mail = find("com.example.mail");
        assertEquals(1, mail.screen - com.qihoo360.launcher.plugin.iphone.screens.Workspace.getScreenIndexOffset());
        assertEquals(2, mail.cellX);
        assertEquals(3, mail.cellY);
        FolderInfo loaded = null;
        for (DockItem item : model.getWorkspaceItems()) {
            if (item instanceof FolderInfo) {
                loaded = (FolderInfo) item;
            }
        }
        assertNotNull(loaded);
        assertEquals("Work", loaded.getTitleText());
        assertEquals(1, loaded.size());
        assertTrue(((DesktopShortcutInfo) loaded.getItem(0).getItem()).isInPackage("com.example.maps"));

        ItemDeleter.deleteFolder(app, loaded);
        load();
        for (DockItem item : model.getWorkspaceItems()) {
            assertFalse(item instanceof FolderInfo);
        }
        // The app of the deleted folder is still installed: it comes back, unplaced.
        assertTrue(find("com.example.maps").isUnplaced());
        assertEquals(-100L, find("com.example.maps").container);
    }

    @Test
    public void aRemovedPackageTakesItsItemsWithIt() {
        load();
        callbacks.calls.clear();
        uninstall("com.example.mail");

        // The removal that comes before a replacement changes nothing.
        Intent replacing = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.mail"));
        replacing.putExtra(Intent.EXTRA_REPLACING, true);
        app.sendBroadcast(replacing);
        runTasks();
        assertNotNull(find("com.example.mail"));

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.mail")));
        runTasks();
        assertNull(find("com.example.mail"));
        assertTrue(callbacks.calls.contains("removed 1"));
        assertTrue(callbacks.calls.contains("uninstalled com.example.mail"));

        load();
        assertNull(find("com.example.mail"));
        assertNotNull(find("com.example.maps"));
    }

    @Test
    public void anAppRemovedWhileNoneListenedLosesItsItemAtTheNextLoad() {
        load();
        long id = find("com.example.maps").id;
        uninstall("com.example.maps");

        load();
        assertNull(find("com.example.maps"));
        Cursor c = ItemDeleter.queryAll(app);
        try {
            while (c.moveToNext()) {
                assertFalse(c.getLong(0) == id);
            }
        } finally {
            c.close();
        }
    }

    @Test
    public void anAddedPackageGetsAnItem() {
        load();
        callbacks.calls.clear();
        install("com.example.notes", "Notes");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        runTasks();

        DesktopShortcutInfo notes = find("com.example.notes");
        assertNotNull(notes);
        assertTrue(notes.id > 0);
        assertTrue(callbacks.calls.contains("added " + notes.title));
        assertTrue(callbacks.calls.contains("installed com.example.notes"));
    }

    @Test
    public void installShortcutBroadcastAddsOneShortcut() {
        load();
        callbacks.calls.clear();
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/"));
        Intent request = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        request.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        request.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example");
        request.putExtra("duplicate", false);

        app.sendBroadcast(request);
        runTasks();
        assertTrue(ItemDeleter.shortcutExists(app, "Example", target));
        assertEquals(app.getString(R.string.shortcut_installed, "Example"), ShadowToast.getTextOfLatestToast());
        assertTrue(callbacks.calls.contains("added Example"));

        app.sendBroadcast(request);
        runTasks();
        assertEquals(app.getString(R.string.shortcut_duplicate, "Example"), ShadowToast.getTextOfLatestToast());
        load();
        int count = 0;
        for (DesktopShortcutInfo info : model.getAppItemsCopy()) {
            if ("Example".equals(info.title)) {
                count++;
            }
        }
        assertEquals(1, count);

        Intent remove = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        remove.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        remove.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example");
        app.sendBroadcast(remove);
        runTasks();
        assertFalse(ItemDeleter.shortcutExists(app, "Example", target));
    }
}
