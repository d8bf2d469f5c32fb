/*
 * Installs a mail app and registers the store activity as launchable, starts the launcher and
 * advances the looper 3000 ms. The test then reads the hint controller from the launcher and
 * checks that its popup is showing over a shortcut whose tag names the store component. A click on
 * the popup's content must start that component and leave both the popup and the controller not
 * showing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The hint that pops up over the theme store's shortcut on the first screen once the Launcher has
 * loaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShortcutHintControllerTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    private static final ComponentName STORE = new ComponentName("com.qihoo360.ilauncher.theme",
            "com.qihoo360.ilauncher.theme.activity.ThemeStoreMain");

    /**
     * Registering the activity with an ACTION_MAIN filter in CATEGORY_LAUNCHER means a query for
     * launchable activities returns it alongside the mail app.
     */
    private static void installStore() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(STORE);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(STORE, filter);
    }

    @Test
    public void hintPopsUpOverThemeStoreShortcutAndOpensStore() throws Exception {
        LauncherStart.installApp("com.example.mail", "Mail");
        installStore();
        Launcher launcher = LauncherStart.startLauncher();
        // The controller is read by reflection from the field named "hints". Renaming that field
        // breaks this line at run time, not at compile time.
        ShortcutHintController hints = ReflectionHelpers.getField(launcher, "hints");
        // The hint appears only after loading, so the looper is advanced 3000 ms before anything
        // is checked.
        LauncherStart.idle(3000);

        assertTrue(hints.isShowing());
        assertNotNull(hints.popup);
        assertTrue(hints.popup.isShowing());
        // The shortcut's tag proves the hint is anchored on the store's icon and not on the mail
        // app's.
        assertEquals(STORE, ((DesktopShortcutInfo) hints.shortcut.getTag()).getComponent());

        hints.popup.getContentView().performClick();

        // getNextStartedActivity takes the first queued start, so the click must have started the
        // store before any other activity.
        assertEquals(STORE, shadowOf(launcher).getNextStartedActivity().getComponent());
        assertFalse(hints.popup.isShowing());
        assertFalse(hints.isShowing());
    }
}
