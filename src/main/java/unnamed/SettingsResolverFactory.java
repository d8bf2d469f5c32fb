/*
 * Maps a switcher to the resolver for the settings screen behind it.
 */
package unnamed;

import android.content.Context;

public class SettingsResolverFactory {

    /**
     * The tests run in order and the first instanceof match wins. The auto-rotate, brightness and
     * screen-timeout switchers share DisplaySettingsResolver, and the ringer and sound switchers
     * share SoundSettingsResolver. A null or unlisted switcher matches nothing and yields null, so
     * callers must handle that case.
     */
    public static SettingsIntentResolver create(Context context, SwitcherResolver switcher) {
        if (switcher instanceof AirplaneModeSwitcher) {
            return new WirelessSettingsResolver(context);
        } else if (switcher instanceof ApnSwitcher) {
            return new MobileNetworkResolver(context);
        } else if (switcher instanceof AutoRotateSwitcher) {
            return new DisplaySettingsResolver(context);
        } else if (switcher instanceof BluetoothSwitcher) {
            return new BluetoothSettingsResolver(context);
        } else if (switcher instanceof BrightnessSwitcher) {
            return new DisplaySettingsResolver(context);
        } else if (switcher instanceof GpsSwitcher) {
            return new LocationSettingsResolver(context);
        } else if (switcher instanceof RingerSwitcher) {
            return new SoundSettingsResolver(context);
        } else if (switcher instanceof ScreenTimeoutResolver) {
            return new DisplaySettingsResolver(context);
        } else if (switcher instanceof WifiSwitcher) {
            return new WifiSettingsResolver(context);
        } else if (switcher instanceof SoundSwitcher) {
            return new SoundSettingsResolver(context);
        }

        return null;
    }
}
