/*
 * Checks two lookups that need no running launcher: rebuilding a widget provider from a stored
 * view type and intent, and deciding from its signing certificate whether an installed package may
 * supply widgets. The type numbers are read from the app's own integer resources, so the test does
 * not depend on their values. install registers fake packages with Robolectric's package manager,
 * and ThirdPartyWidgetType is then asked about trust by package name alone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.SwitcherWidgetView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rebuilding a stored widget's provider, and which third-party packages are trusted.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    /**
     * Registers a package whose only signature is built from the given hex text, so
     * isTrustedPackage sees exactly that certificate; the package info and its application info
     * carry the same name.
     */
    private static void install(String packageName, String certificate) {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = packageName;
        pkg.signatures = new Signature[] {new Signature(certificate)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
    }

    @Test
    public void storedTypeAndIntentGiveBackTheirProvider() {
        Context context = RuntimeEnvironment.getApplication();
        int switcher = context.getResources().getInteger(R.integer.widget_view_type_switcher);
        int clockWeather = context.getResources().getInteger(R.integer.widget_view_type_clockweather);
        int plugin = context.getResources().getInteger(R.integer.widget_view_type_plugin);

        // A switcher type with no intent must still give a provider that supports the switcher
        // view and defaults to four cells by one.
        WidgetProvider provider = WidgetProvider.create(context, switcher, null);
        assertTrue(provider.supportsViewClass(SwitcherWidgetView.class));
        assertEquals(4, provider.getDefaultWidth());
        assertEquals(1, provider.getDefaultHeight());
        // Without its package the clock weather comes back as the cell that offers the download.
        assertTrue(WidgetProvider.create(context, clockWeather, null) instanceof ClockWeatherWidget);
        // The intent names a package that is not installed. It still counts as a plugin widget by
        // type and intent, yet create gives null because nothing can provide the widget.
        Intent gone = new Intent().setClassName("net.qihoo.launcher.widget.clock", "clock");
        assertTrue(WidgetProvider.isPluginWidget(context, plugin, gone));
        assertNull(WidgetProvider.create(context, plugin, gone));
    }

    @Test
    public void thirdPartyPackageIsTrustedOnlyWithItsCertificate() {
        Context context = RuntimeEnvironment.getApplication();
        // The first package is installed with a full certificate, which isTrustedPackage must
        // accept.
        install("com.funinput.memo", "30820245308201aea00302010202044e8fac7e300d06092a864886f70d01010505003066310b300906035504061302434e311330110603550408130a4775616e6720446f6e67311330110603550407130a4775616e67205a686f75310c300a060355040a1303666974310c300a060355040b13036669743111300f0603550403130866756e696e7075743020170d3131313030383031353035345a180f32303631303932353031353035345a3066310b300906035504061302434e311330110603550408130a4775616e6720446f6e67311330110603550407130a4775616e67205a686f75310c300a060355040a1303666974310c300a060355040b13036669743111300f0603550403130866756e696e70757430819f300d06092a864886f70d010101050003818d0030818902818100b14264ec0cdc94a3281f3ec83143274ef1be9ea960708131099b29d88b9c1d6d9394d5e025a0fb03c5d42297576b0983f7242301841988367a2ed51dcda6a8ec147a11099abceac5d8a14e4e9b442a5687853e3907e4a12446536a291fea5312f1b23e4233e94b69a8d1f71e6e26220ba90424099ca9f8fb614a44b6298eb6f70203010001300d06092a864886f70d01010505000381810072f987f35ee96d14a4e758b31ec2ce43825261cf69a9b1d5277f5dc2fb3fd3dd5b63362ff4237715ac85b25d495ca43d9cab0aa392a191eaf8191ea7f0ecc115581264669457e9e73d8e60fcfe0acad2bfcabe2ac59b3c1915d1139057396c51a8d757c3c0fe307dfe1376e1f644f6fdd5be3d6b0aa3d97f9935d7de1f799d53");
        // The second package gets a different, truncated certificate, so its name alone must not
        // make it trusted.
        install("com.qihoo.browser", "3082");

        assertTrue(ThirdPartyWidgetType.isTrustedPackage(context, "com.funinput.memo"));
        assertFalse(ThirdPartyWidgetType.isTrustedPackage(context, "com.qihoo.browser"));
        // A package that was never installed is refused as well, rather than causing an error.
        assertFalse(ThirdPartyWidgetType.isTrustedPackage(context, "com.example.other"));
    }
}
