/*
 * Robolectric tests that start the launcher in a fresh process, add the switcher widget and drive
 * its switchers by tapping them in the panel that the widget's "more" button opens. Each test then
 * checks the system services, settings values, started activities, toasts and the drawables the
 * switchers show. The panel helper reuses an open panel and reopens it only when the latest dialog
 * is not that panel, so a run of taps all reach live switches. Wi-Fi is switched off before the
 * launcher starts, so the widget's first switcher always begins in its off state.
 */
package com.qihoo360.launcher.plugin.iphone.widget.switcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.resolver.light.WhiteScreenForFlashlightActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The switcher widget added from the panel: its switchers change the system state or, where the
 * system refuses that to an app, open the settings page; states follow the system's broadcasts.
 * The flashlight uses the camera's torch where there is a flash, a white screen where not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SwitcherWidgetViewTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    /**
     * Positions in the panel, which lays out rows of four switchers; panelSwitch finds a switch by
     * index / 4 for the row and index % 4 for the column, so FLASHLIGHT (9) is row 2, column 1.
     */
    private static final int WIFI = 0, BRIGHTNESS = 1, APN = 2, RINGER = 3, ROTATE = 4, AIR = 5,
            GPS = 6, VIBRATE = 7, BLUETOOTH = 8, FLASHLIGHT = 9, TIMEOUT = 10;

    private Application app;
    private SwitcherWidgetView widget;

    @Before
    public void addWidget() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        Launcher launcher = LauncherStart.startLauncher();
        // addBuiltInWidget returns the widget's view, which is cast here so tests can look up the
        // widget's own switcher ids such as switcher_1.
        widget = (SwitcherWidgetView) LauncherStart.addBuiltInWidget(launcher,
                R.integer.widget_view_type_switcher, R.string.switcher_name, R.drawable.switcher_preview);
    }

    /**
     * The switcher at index (in the order of SwitcherResolver.getSwitcherTypes) in the widget's
     * panel of all switchers, which "more" opens.
     */
    private AbstractSwitcherView panelSwitch(int index) {
        Dialog panel = ShadowDialog.getLatestDialog();
        // Opens the panel again when there is no dialog, the dialog is hidden, or the latest
        // dialog is some other dialog without the switcher list. A dialog that a switcher itself
        // shows would otherwise be searched and the list would not be found.
        if (panel == null || !panel.isShowing() || panel.findViewById(R.id.switcher_detail_list) == null) {
            widget.findViewById(R.id.btn_switcher_more).performClick();
            panel = ShadowDialog.getLatestDialog();
        }
        ViewGroup list = (ViewGroup) panel.findViewById(R.id.switcher_detail_list);
        // Each child of the list is one row. For example, TIMEOUT (10) reads row 10 / 4 = 2 and
        // column 10 % 4 = 2.
        return (AbstractSwitcherView) ((ViewGroup) list.getChildAt(index / 4)).getChildAt(index % 4);
    }

    private void tap(int index) {
        panelSwitch(index).performClick();
        // The 200 ms lets the switch's toast, broadcasts and icon update land before the caller
        // asserts.
        LauncherStart.idle(200);
    }

    private static int icon(AbstractSwitcherView view) {
        ImageView button = (ImageView) view.findViewById(R.id.switcher_button);
        // The resource id that the switcher_button's drawable was created from, which the tests
        // compare with R.drawable ids to read a switcher's state.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private Intent nextStarted() {
        // Takes the next started intent from the application's queue, so each call consumes one
        // start and the calls must follow the order of the taps.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void switchersChangeTheSystemState() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Starting from 30 s means one tap on TIMEOUT is expected to step to 60 s, which the
        // asserts below check as 60000 together with the 1m icon.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        // switcher_1 on the widget itself shows Wi-Fi, off since setup.
        assertEquals(R.drawable.switcher_wifi_state_off, icon(widget.findViewById(R.id.switcher_1)));

        tap(WIFI);
        assertTrue(wifi.isWifiEnabled());
        assertEquals("Turning on Wi-Fi…", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.switcher_wifi_state_on, icon(panelSwitch(WIFI)));

        // The first ringer tap from the default mode gives silent; the vibrate tap then turns that
        // silent mode into vibrate.
        tap(RINGER);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        tap(VIBRATE);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(R.drawable.switcher_vibrate_on, icon(panelSwitch(VIBRATE)));

        tap(ROTATE);
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        tap(TIMEOUT);
        assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(R.drawable.switcher_screentimeout_1m, icon(panelSwitch(TIMEOUT)));

        // Bluetooth starts disabled so the tap has to enable it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        tap(BLUETOOTH);
        // Enabling is not finished when the tap returns, so the test ticks until the adapter
        // reports enabled, for at most LauncherStart.TICKS rounds, before asserting.
        for (int i = 0; i < LauncherStart.TICKS && !BluetoothAdapter.getDefaultAdapter().isEnabled(); i++) {
            LauncherStart.tick();
        }
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void refusedSwitchersOpenTheirSettingsPages() throws Exception {
        tap(BRIGHTNESS);
        // Brightness is not changed in place: the tap starts a component of the system settings
        // package instead.
        assertEquals("com.android.settings", nextStarted().getComponent().getPackageName());

        tap(APN);
        assertEquals("com.android.phone", nextStarted().getComponent().getPackageName());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.apnresolver_skip_toast)));
        // With data on too: the system refuses the switch either way.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setDataState(TelephonyManager.DATA_CONNECTED);
        // The second APN tap, now with data connected, still starts the phone package's page.
        tap(APN);
        assertEquals("com.android.phone", nextStarted().getComponent().getPackageName());

        tap(AIR);
        assertEquals("com.android.settings", nextStarted().getComponent().getPackageName());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.airmoderesolver_skip_toast)));

        // The GPS switcher is matched by action, not by package.
        tap(GPS);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());

        // A long press opens a switcher's page, where it has one.
        panelSwitch(BLUETOOTH).performLongClick();
        // Bluetooth's long press starts a page in the settings package.
        assertEquals("com.android.settings", nextStarted().getComponent().getPackageName());
        panelSwitch(FLASHLIGHT).performLongClick();
        // The flashlight has no page, so its long press shows this toast instead.
        assertEquals(app.getString(R.string.switcher_longclick_not_to_detail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changesElsewhereAreShownByBroadcast() {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // The state is changed on the service directly and the broadcast sent by hand, as if
        // another app had made the change; the widget must learn it only from the broadcast.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        // Gives the receivers time to run and redraw the icons before the asserts.
        LauncherStart.idle(200);

        assertEquals(R.drawable.switcher_wifi_state_on, icon(widget.findViewById(R.id.switcher_1)));
        // switcher_4 is the widget's sound switcher; silent mode shows its off drawable.
        assertEquals(R.drawable.switcher_sound_state_off, icon(widget.findViewById(R.id.switcher_4)));
    }

    @Test
    public void flashlightTurnsTheTorchOnAndOff() {
        CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        // A camera with id "0" that reports a flash unit makes the flashlight use the torch.
        shadowOf(camera).addCamera("0", characteristics);

        tap(FLASHLIGHT);
        // Each tap toggles the torch: on after the first, off after the second.
        assertTrue(shadowOf(camera).getTorchMode("0"));
        tap(FLASHLIGHT);
        assertFalse(shadowOf(camera).getTorchMode("0"));
    }

    @Test
    public void withoutFlashTheScreenTurnsWhite() {
        // No camera is registered in this test, so the tap starts the white-screen activity
        // instead of the torch.
        tap(FLASHLIGHT);
        assertEquals(WhiteScreenForFlashlightActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
