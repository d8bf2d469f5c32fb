package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.SwitcherWidgetView;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.resolver.light.WhiteScreenForFlashlightActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/**
 * The flashlight switcher: the camera's torch where there is a flash, a white screen where not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FlashlightSwitcherTest {
    private static final int FLASHLIGHT = 9;

    @Before
    public void noControllerYet() {
        // The controller is shared by the process; each test starts as a fresh process would.
        FlashlightSwitcher.flashController = null;
        FlashlightSwitcher.controllerAvailable = null;
    }

    private static SwitcherWidgetView addSwitcherWidget(Launcher launcher) {
        return (SwitcherWidgetView) WidgetTests.addBuiltInWidget(launcher,
                R.integer.widget_view_type_switcher, R.string.switcher_name, R.drawable.switcher_preview);
    }

    @Test
    public void tapTurnsTheTorchOnAndOff() throws Exception {
        CameraManager camera = (CameraManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(camera).addCamera("0", characteristics);
        SwitcherWidgetView widget = addSwitcherWidget(WidgetTests.startLauncher());

        WidgetTests.panelSwitch(widget, FLASHLIGHT).performClick();
        WidgetTests.idle();
        assertTrue(shadowOf(camera).getTorchMode("0"));

        WidgetTests.panelSwitch(widget, FLASHLIGHT).performClick();
        WidgetTests.idle();
        assertFalse(shadowOf(camera).getTorchMode("0"));
    }

    @Test
    public void withoutFlashTheScreenTurnsWhite() throws Exception {
        Launcher launcher = WidgetTests.startLauncher();
        SwitcherWidgetView widget = addSwitcherWidget(launcher);

        WidgetTests.panelSwitch(widget, FLASHLIGHT).performClick();
        WidgetTests.idle();
        assertEquals(WhiteScreenForFlashlightActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
