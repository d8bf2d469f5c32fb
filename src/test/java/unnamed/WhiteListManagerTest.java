/*
 * Registers a service component in another package for the SYS_CLEAR action and answers binds to
 * it with an in-process Cleaner binder. That binder records, for each package, the last operation
 * it was sent in told. Setup installs two apps and starts the launcher. The editor test expects
 * the white-listed app first, ticks mail and saves, then checks the saved order, the stored
 * preference and an add for both apps. The exclude test clicks maps and saves, then checks that
 * the list is empty and that the cleaner heard a single removal.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.component.choiceapps.AppListExMultiple;
import com.qihoo360.launcher.plugin.iphone.features.taskmanager.WhiteListExcludeAppsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The cleaner's white list editor and the task manager's exclude list, with the mobile-safe app's
 * cleaner service installed as another package whose binder lives in this process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WhiteListManagerTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    private static final String ACTION = "com.qihoo360.mobilesafe.service.SYS_CLEAR";

    /** What the cleaner service was told, package by package (0 added, 1 removed). */
    private final HashMap<String, Integer> told = new HashMap<String, Integer>();
    private Application app;
    private Launcher launcher;

    private final class Cleaner extends Binder implements CleanerService {
        Cleaner() {
            // attachInterface registers this object under DESCRIPTOR, so queryLocalInterface with
            // that descriptor returns it directly and calls need no parcel round trip.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void updateWhiteList(List<CleanItem> items) {
            for (CleanItem item : items) {
                told.put(item.packageName, item.operation);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.SysClear");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(ACTION));
        // The binder is registered for an intent with both the action and the package set, so it
        // answers a bind made with that intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ACTION).setPackage("com.qihoo360.mobilesafe"), service, new Cleaner());
        LauncherStart.installApp("com.example.mail", "Mail");
        LauncherStart.installApp("com.example.maps", "Maps");
        // The launcher starts last, after the service and both apps exist.
        launcher = LauncherStart.startLauncher();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editorListsWhiteListFirstAndSavesTickedAppsToCleaner() {
        // Maps is white-listed in advance, so the editor must place it first.
        WhiteListManager.setWhiteList(app, new ArrayList<String>(Arrays.asList("com.example.maps")));
        WhiteListManager.openWhiteListEditor(launcher);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The editor is built from the intent the launcher started, so it gets the extras
        // openWhiteListEditor supplied.
        AppListExMultiple editor = Robolectric.buildActivity(AppListExMultiple.class, started).setup().get();
        // Idling lets the app list fill in after setup before its rows are read.
        idle();
        ViewGroup apps = (ViewGroup) editor.findViewById(R.id.list);
        assertEquals("com.example.maps", ((DesktopShortcutInfo) apps.getChildAt(0).getTag()).getComponent().getPackageName());
        // The launcher's own apps are not listed, nor sent to the cleaner.
        assertEquals(2, apps.getChildCount());

        for (int i = 0; i < apps.getChildCount(); i++) {
            View icon = apps.getChildAt(i);
            // Only the mail row is clicked, which ticks it and leaves maps as it was.
            if ("com.example.mail".equals(((DesktopShortcutInfo) icon.getTag()).getComponent().getPackageName())) {
                icon.performClick();
            }
        }
        editor.findViewById(R.id.ok).performClick();

        // The saved list keeps the existing entry first and appends the newly ticked one. The
        // preference joins the same order with commas.
        assertEquals(Arrays.asList("com.example.maps", "com.example.mail"), WhiteListManager.getWhiteList(app));
        assertEquals("com.example.maps,com.example.mail", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("task_manager_white_list_preference", null));
        assertEquals(Integer.valueOf(0), told.get("com.example.mail"));
        assertEquals(Integer.valueOf(0), told.get("com.example.maps"));
        // Both packages get operation 0, and a size of 2 shows no other package was sent.
        assertEquals(2, told.size());
    }

    @Test
    public void excludeListSavesClickedAppAndTellsCleanerTheChange() {
        WhiteListManager.setWhiteList(app, new ArrayList<String>(Arrays.asList("com.example.maps")));
        WhiteListExcludeAppsActivity activity = Robolectric.buildActivity(WhiteListExcludeAppsActivity.class).setup().get();
        idle();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            DesktopShortcutInfo info = (DesktopShortcutInfo) list.getChildAt(i).getTag();
            // Maps starts white-listed, so clicking its row takes it off the list.
            if ("com.example.maps".equals(info.getComponent().getPackageName())) {
                list.getChildAt(i).performClick();
            }
        }
        activity.findViewById(R.id.ok).performClick();

        assertTrue(WhiteListManager.getWhiteList(app).isEmpty());
        // Only the change is sent: operation 1 for maps. Mail was never on the list, so nothing is
        // sent for it.
        assertEquals(Integer.valueOf(1), told.get("com.example.maps"));
        assertEquals(1, told.size());
        assertTrue(activity.isFinishing());
    }
}
