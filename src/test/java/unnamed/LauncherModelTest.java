/*
 * Drives the application's model under Robolectric. Each test installs two apps, loads by calling
 * startLoader and running the queued work, then checks the model's lists and the saved rows.
 * Callbacks stands in for the screens and only records the titles handed to bindShortcutAdded, so
 * the shortcut test can tell what reached them. ItemDeleter writes and deletes rows directly, so
 * each saved, moved or deleted case is judged by what the next load rebuilds. For that reason
 * every change is followed by load() before its checks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The model as the application holds it: loading installed apps and saved items, saving, moving
 * and deleting items, and shortcut requests.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {
    /**
     * Each test expects a first start, with the dock filled from R.xml.shortcuts to exactly four
     * items, so rows left behind by another test would break those counts.
     */
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    private LauncherApplication app;
    private LauncherModel model;
    /**
     * Registered with the model in setUp before any load, so shortcuts bound during a load or a
     * broadcast are recorded.
     */
    private final Callbacks callbacks = new Callbacks();

    /** Stands for the screens: records the shortcuts the model hands them. */
    static class Callbacks implements ShortcutTarget {
        /**
         * Titles in the order bindShortcutAdded received them. Duplicates are kept, so a second
         * add of the same title would appear twice.
         */
        final ArrayList<String> added = new ArrayList<String>();

        public void bindShortcutAdded(DesktopShortcutInfo info) {
            added.add(info.title);
        }

        /**
         * The other callbacks stay empty: these tests judge the model by its lists and the
         * database, not by these notifications.
         */
        public void bindAppsRemoved(ArrayList<DesktopShortcutInfo> apps) {
        }

        public void bindAppUpdated(DesktopShortcutInfo info) {
        }

        public void bindPackageAdded(String packageName) {
        }

        public void bindPackageUpdated(String packageName) {
        }

        public void bindPackageRemoved(String packageName) {
        }

        public void refresh() {
        }
    }

    @Before
    public void setUp() {
        // The model is taken from the application rather than built here, so it is the instance
        // the application's own code holds.
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        model = app.getModel();
        model.setCallbacks(callbacks);
        // Both packages are installed before any load, so the first load finds two apps to save as
        // new items.
        LauncherStart.installApp("com.example.mail", "Mail");
        LauncherStart.installApp("com.example.maps", "Maps");
    }

    private void load() {
        // The loader's work is queued, so runQueues must follow before any assertion reads the
        // model.
        model.startLoader(app, null, true);
        LauncherStart.runQueues();
    }

    /**
     * Returns the first copied app item in the package, or null when none matches; the removal
     * test asserts that null.
     */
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
        assertFalse(model.isLoaderRunning());
        DesktopShortcutInfo mail = find("com.example.mail");
        assertNotNull(mail);
        assertEquals(0, mail.getItemType());
        // New apps are saved unplaced on the desktop, for the screens to place.
        assertEquals(-100L, mail.container);
        assertTrue(mail.isUnplaced());
        // A positive id shows the new item got a saved row, which the second load compares
        // against.
        assertTrue(mail.id > 0);
        assertNotNull(find("com.example.maps"));

        // The first start filled the dock from R.xml.shortcuts.
        int dock = 0;
        // Counts the items whose container is -101, the items this test treats as the dock. Each
        // must carry an intent that ShortcutUtils treats as custom.
        for (DockItem item : model.getWorkspaceItems()) {
            if (item.container == -101L) {
                dock++;
                assertTrue(ShortcutUtils.isCustomShortcut(((DesktopShortcutInfo) item).intent));
            }
        }
        assertEquals(4, dock);

        // A second load keeps the saved rows instead of adding the apps again.
        long id = mail.id;
        // Reloading must not insert the installed apps again. The id stays the same and the mail
        // package appears once; a second insert would make the count 2.
        load();
        assertEquals(id, find("com.example.mail").id);
        int count = 0;
        for (DesktopShortcutInfo info : model.getWorkspaceAppList()) {
            count += info.isInPackage("com.example.mail") ? 1 : 0;
        }
        assertEquals(1, count);
    }

    @Test
    public void shortcutsBuiltAgainFromTheirStoredValuesKeepTheirPlacesInTheList() {
        load();
        // Keys of the stored shortcut values after a load. At least two must exist, since the
        // first two are placed into the list.
        Intent[] stored = ShortcutHelper.loadShortcutValues(app).keySet().toArray(new Intent[0]);
        ArrayList<DesktopShortcutInfo> list = new ArrayList<DesktopShortcutInfo>();
        // Seventeen plain app items, each in its own package from com.example.app0 to
        // com.example.app16, so any shift in position shows in the package name.
        for (int i = 0; i < 17; i++) {
            DesktopShortcutInfo item = new DesktopShortcutInfo(null, 0);
            item.setLauncherIntent(new ComponentName("com.example.app" + i, "com.example.app" + i + ".Main"), 0);
            list.add(item);
        }
        // Slots 1 and 16 become items built from stored intents with type 1. Slot 16 is the last
        // one, so an item at the end must also stay put.
        list.set(1, new DesktopShortcutInfo(stored[0], 1));
        list.set(16, new DesktopShortcutInfo(stored[1], 1));

        // The checks read this same list afterwards. Its size stays 17, the stored intents stay at
        // 1 and 16, and slot 2 still holds app2, so nothing was inserted or removed around the
        // rebuilt shortcuts.
        model.bindAppItems(list);

        assertEquals(17, list.size());
        assertTrue(stored[0].filterEquals(list.get(1).intent));
        assertTrue(stored[1].filterEquals(list.get(16).intent));
        assertEquals("com.example.app2", list.get(2).getIntentComponent().getPackageName());
    }

    @Test
    public void savedMovedAndDeletedItemsAreSoAfterAReload() {
        load();
        DesktopShortcutInfo mail = find("com.example.mail");
        // Writes mail to container -100 at screen 1, cell 2,3. The reload gives the screen with
        // the workspace's screen index offset added, hence the subtraction below.
        ItemDeleter.moveItem(app, mail, -100L, 1, 2, 3);

        FolderInfo folder = new FolderInfo();
        folder.setTitle("Work");
        // The folder is saved first so that folder.id exists before maps is written into it by
        // that id.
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
        // Keeps the last folder found. Only one is saved, so any folder here is Work.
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
    public void anAppRemovedWhileNoneListenedLosesItsItemAtTheNextLoad() {
        load();
        long id = find("com.example.maps").id;
        // Removes the package directly in the shadow package manager, so the model is told nothing
        // and only the next load can notice.
        shadowOf(app.getPackageManager()).deletePackage("com.example.maps");

        load();
        assertNull(find("com.example.maps"));
        // Scans every saved row, with column 0 compared to the old id. The row must be gone from
        // the database, not just missing from the model's lists.
        Cursor c = ItemDeleter.queryAll(app);
        try {
            while (c.moveToNext()) {
                assertFalse(c.getLong(0) == id);
            }
        } finally {
            // Closes the cursor even when an assertion fails inside the loop.
            c.close();
        }
    }

    @Test
    public void installShortcutBroadcastAddsOneShortcut() {
        load();
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/"));
        Intent request = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        request.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        request.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example");
        // With duplicate false, a second request with the same name and intent must be refused;
        // the second broadcast checks this through the duplicate toast.
        request.putExtra("duplicate", false);

        app.sendBroadcast(request);
        // The broadcast's work is queued like the loader's, so runQueues must come before the
        // checks.
        LauncherStart.runQueues();
        assertTrue(ItemDeleter.shortcutExists(app, "Example", target));
        assertEquals(app.getString(R.string.shortcut_installed, "Example"), ShadowToast.getTextOfLatestToast());
        // Shows the shortcut reached the screens through bindShortcutAdded, not only the database.
        assertTrue(callbacks.added.contains("Example"));

        app.sendBroadcast(request);
        LauncherStart.runQueues();
        assertEquals(app.getString(R.string.shortcut_duplicate, "Example"), ShadowToast.getTextOfLatestToast());
        // After a reload the model holds exactly one Example item, so the refused request wrote no
        // second row.
        load();
        int count = 0;
        for (DesktopShortcutInfo info : model.getAppItemsCopy()) {
            if ("Example".equals(info.title)) {
                count++;
            }
        }
        assertEquals(1, count);

        // Removal names the same title and target intent as the install.
        Intent remove = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        remove.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        remove.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example");
        app.sendBroadcast(remove);
        LauncherStart.runQueues();
        assertFalse(ItemDeleter.shortcutExists(app, "Example", target));
    }
}
