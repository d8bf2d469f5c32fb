/*
 * Builds real plugin packages with aapt and installs them in the shadow package manager, then
 * checks how PluginWidgetView shows them. installPlugin writes a manifest, a layout named
 * <name>_widget and values for its label and spans. It compiles them into plugin.apk and registers
 * a PackageInfo whose source dirs point at that apk. The tests add the package's widget through
 * widgetManager and idle. They then check the view, label and span, the reflective init and
 * onResume calls seen by PluginContentView, and the reload offered by a failed third-party widget.
 */
package com.qihoo360.launcher.plugin.iphone.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.PluginWidgetProvider;
import unnamed.PreferenceUtils;
import unnamed.ThirdPartyWidgetType;

/**
 * Widgets of other packages: the launcher shows the view the package's layout gives and calls it
 * by reflection; a third-party widget that failed shows a placeholder that offers to reload it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PluginWidgetViewTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    /**
     * Creates missing parent directories and overwrites any earlier file, so repeated runs reuse
     * the same tree.
     */
    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
    }

    /**
     * The default plugin is a two-cell PluginContentView, which records the calls made on it.
     */
    public static void installPlugin(String packageName, String name) throws Exception {
        installPlugin(packageName, name, PluginContentView.class.getName(), 2);
    }

    /**
     * Builds a package whose widget "name" is a spanX x 1 view of the given class, with the text
     * "Memo" where it shows one (with aapt, as the build makes this app), and installs it.
     */
    private static void installPlugin(String packageName, String name, String view, int spanX) throws Exception {
        // Each package gets its own directory under target/plugins. The path is made absolute
        // because aapt runs with this directory as its working directory.
        File dir = new File("target/plugins/" + packageName).getAbsoluteFile();
        write(new File(dir, "AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"" + packageName + "\"><application/></manifest>");
        // The root tag is the view class. android:text only matters for views that take text, such
        // as TextView in textWidgetWithoutIconShowsItsText.
        write(new File(dir, "res/layout/" + name + "_widget.xml"), "<" + view
                + " xmlns:android=\"http://schemas.android.com/apk/res/android\" android:text=\"Memo\""
                + " android:layout_width=\"match_parent\" android:layout_height=\"match_parent\"/>");
        // For name "notes" this defines notes_label as "Notes", notes_span_x as spanX, and
        // notes_span_y as 1.
        write(new File(dir, "res/values/values.xml"), "<resources><string name=\"" + name + "_label\">Notes</string>"
                + "<integer name=\"" + name + "_span_x\">" + spanX + "</integer><integer name=\"" + name + "_span_y\">1</integer></resources>");
        File apk = new File(dir, "plugin.apk");
        // aapt must be on the PATH, with the framework resources at the given path; -f overwrites
        // an earlier apk.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "AndroidManifest.xml", "-S", "res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath())
                .directory(dir).inheritIO().start();
        // A non-zero exit from aapt fails the test before any install.
        assertEquals(0, aapt.waitFor());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Both source dirs point at the built apk, so the package's resources can be loaded from
        // it.
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void pluginWidgetShowsTheViewOfItsPackage() throws Exception {
        installPlugin("net.qihoo.launcher.widget.notes", "notes");
        ActivityController<Launcher> controller = LauncherStart.buildLauncher();
        Launcher launcher = controller.get();

        // The installed plugin is the only item expected, so it is taken at index 0.
        launcher.widgetManager.addWidget(PluginWidgetProvider.loadPluginItems(launcher).get(0));
        LauncherStart.idle(200);
        // The newly added widget is the last one in the launcher's list.
        PluginWidgetView widget = (PluginWidgetView) launcher.widgets.get(launcher.widgets.size() - 1);
        PluginContentView content = (PluginContentView) widget.getChildAt(0);
        assertEquals("Notes", widget.getLabel());
        assertEquals(2, widget.getInfo().spanX);
        // init received the widget's id boxed as a Long, which shows the launcher called it with
        // that id.
        assertEquals(Long.valueOf(widget.getInfo().id), content.id);

        // A full leave-and-return cycle must reach onResume on the content at least once.
        controller.pause().stop().restart().start().resume();
        assertTrue(content.resumed > 0);
    }

    @Test
    public void failedThirdPartyWidgetOffersToReload() throws Exception {
        installPlugin("com.funinput.memo", "memo");
        Launcher launcher = LauncherStart.startLauncher();
        // This preference names the package whose widget failed, so the view built below is the
        // reload placeholder.
        PreferenceUtils.putValue(launcher, "pref_third_party_widget_error", "com.funinput.memo");

        PluginWidgetView widget = (PluginWidgetView) new ThirdPartyWidgetType(launcher, "com.funinput.memo", "memo")
                .createView(launcher);
        // Tapping the placeholder opens the reload dialog, and its positive button reloads.
        widget.getChildAt(0).performClick();
        AlertDialog reload = ShadowAlertDialog.getLatestAlertDialog();
        reload.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherStart.idle(200);

        // After the reload, the package's own view replaces the placeholder, and the error
        // preference no longer names the package.
        assertTrue(widget.getChildAt(0) instanceof PluginContentView);
        assertEquals("", PreferenceUtils.getValue(launcher, "pref_third_party_widget_error", ""));
    }

    @Test
    public void textWidgetWithoutIconShowsItsText() throws Exception {
        installPlugin("net.qihoo.launcher.widget.memo", "memo", "TextView", 2);
        Launcher launcher = LauncherStart.startLauncher();

        launcher.widgetManager.addWidget(PluginWidgetProvider.loadPluginItems(launcher).get(0));
        LauncherStart.idle(200);

        PluginWidgetView widget = (PluginWidgetView) launcher.widgets.get(launcher.widgets.size() - 1);
        assertTrue(widget.isTextWidget());
        // With a TextView root, the widget counts as a text widget, and its icon view shows the
        // layout's "Memo" text.
        assertEquals("Memo", ((TextView) widget.getIconView()).getText().toString());
    }

    @Test
    public void oneCellWidgetThatIsNoTextShowsItsOwnView() throws Exception {
        installPlugin("net.qihoo.launcher.widget.tally", "tally", PluginContentView.class.getName(), 1);
        Launcher launcher = LauncherStart.startLauncher();

        launcher.widgetManager.addWidget(PluginWidgetProvider.loadPluginItems(launcher).get(0));
        LauncherStart.idle(200);

        PluginWidgetView widget = (PluginWidgetView) launcher.widgets.get(launcher.widgets.size() - 1);
        // One cell wide and not a text view, so the widget shows the package's own view instead of
        // an icon.
        assertEquals(1, widget.getInfo().spanX);
        assertTrue(widget.getChildAt(0) instanceof PluginContentView);
    }
}
