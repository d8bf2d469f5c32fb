package com.qihoo360.launcher.plugin.iphone.widget.switcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.ImageView;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.WidgetTests;

/**
 * The switcher widget added from the panel: its switchers change the system state or, where the
 * system refuses that to an app, open the settings page; states follow the system's broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SwitcherWidgetViewTest {
    private static final int WIFI = 0, BRIGHTNESS = 1, APN = 2, RINGER = 3, ROTATE = 4, AIR = 5,
            GPS = 6, VIBRATE = 7, BLUETOOTH = 8, FLASHLIGHT = 9, TIMEOUT = 10;

    private Application app;
    private Launcher launcher;
    private SwitcherWidgetView widget;

    @Before
    public void addWidget() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        launcher = WidgetTests.startLauncher();
        widget = (SwitcherWidgetView) WidgetTests.addBuiltInWidget(launcher,
                R.integer.widget_view_type_switcher, R.string.switcher_name, R.drawable.switcher_preview);
    }

    private AbstractSwitcherView panelSwitch(int index) {
        return WidgetTests.panelSwitch(widget, index);
    }

    private void tap(int index) {
        panelSwitch(index).performClick();
        WidgetTests.idle();
    }

    private static int icon(AbstractSwitcherView view) {
        ImageView button = (ImageView) view.findViewById(R.id.switcher_button);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void switchersChangeTheSystemState() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        assertEquals(R.drawable.switcher_wifi_state_off, icon(widget.findViewById(R.id.switcher_1)));

        tap(WIFI);
        assertTrue(wifi.isWifiEnabled());
        assertEquals("Turning on Wi-Fi…", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.switcher_wifi_state_on, icon(panelSwitch(WIFI)));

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

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        tap(BLUETOOTH);
        for (int i = 0; i < 200 && !BluetoothAdapter.getDefaultAdapter().isEnabled(); i++) {
            Thread.sleep(10);
        }
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void refusedSwitchersOpenTheirSettingsPages() throws Exception {
        tap(BRIGHTNESS);
        assertEquals("com.android.settings", nextStarted().getComponent().getPackageName());

        tap(APN);
        assertEquals("com.android.phone", nextStarted().getComponent().getPackageName());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.apnresolver_skip_toast)));

        tap(AIR);
        assertEquals("com.android.settings", nextStarted().getComponent().getPackageName());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.airmoderesolver_skip_toast)));

        tap(GPS);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());

        // A long press opens a switcher's page, where it has one.
        panelSwitch(BLUETOOTH).performLongClick();
        assertEquals("com.android.settings", nextStarted().getComponent().getPackageName());
        panelSwitch(FLASHLIGHT).performLongClick();
        assertEquals(app.getString(R.string.switcher_longclick_not_to_detail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changesElsewhereAreShownByBroadcast() {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        WidgetTests.idle();

        assertEquals(R.drawable.switcher_wifi_state_on, icon(widget.findViewById(R.id.switcher_1)));
        assertEquals(R.drawable.switcher_sound_state_off, icon(widget.findViewById(R.id.switcher_4)));
    }
}
