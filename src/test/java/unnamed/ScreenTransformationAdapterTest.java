/*
 * Opens ScreenTransformationSettingsActivity and reads its rows as list children. The first row is
 * the classic effect and starts ticked. One click on the third row must move the tick to it, store
 * 2 under the transformation preference key, and make HomeSettings read back 2. The same click
 * must also finish the activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.support.settings.ScreenTransformationSettingsActivity;
import com.qihoo360.launcher.plugin.iphone.ui.view.RadioSelectIconItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rows of the screen-transition effect chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenTransformationAdapterTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    @Test
    public void tapOnEffectSavesAndAppliesItAndCloses() {
        ScreenTransformationSettingsActivity activity =
                Robolectric.buildActivity(ScreenTransformationSettingsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Rows are read as laid-out list children, so indexes 0 and 2 hold only after setup() has
        // drawn the list.
        RadioSelectIconItem classic = (RadioSelectIconItem) list.getChildAt(0);
        RadioSelectIconItem cube = (RadioSelectIconItem) list.getChildAt(2);
        // The first row's label pins the row order before any click, so index 2 can stand for the
        // effect stored as 2.
        assertEquals(activity.getString(R.string.transformation_type_classic),
                ((TextView) classic.findViewById(R.id.label)).getText().toString());
        assertTrue(classic.isChecked());
        assertFalse(cube.isChecked());

        cube.performClick();

        assertTrue(cube.isChecked());
        assertFalse(classic.isChecked());
        // The default of -1 makes a missing key fail instead of matching the expected 2.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity)
                .getInt("pref_home_screen_transformation_type", -1));
        // HomeSettings must read back the same value, so the preference key and the getter agree.
        assertEquals(2, HomeSettings.getTransformationType(activity).intValue());
        assertTrue(activity.isFinishing());
    }
}
