package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.AbstractSwitcherView;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.SwitcherWidgetView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the widget tests share: the Launcher as the system starts it, and a built-in widget added
 * from the widget panel.
 */
public final class WidgetTests {
    private WidgetTests() {
    }

    private static ActivityController<Launcher> controller;

    public static Launcher startLauncher() throws InterruptedException {
        LauncherStart.useStandIns();
        controller = Robolectric.buildActivity(Launcher.class).setup();
        LauncherStart.waitForLoad(controller.get());
        return controller.get();
    }

    /** The user comes back to the home screen from another app. */
    public static void resumeLauncher() {
        controller.pause().stop().restart().start().resume();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Adds the built-in widget of the given type (R.integer.widget_view_type_*) as a tap on its
     * panel icon does, and returns its view.
     */
    public static WidgetView addBuiltInWidget(Launcher launcher, int typeRes, int labelRes, int iconRes) {
        int type = launcher.getResources().getInteger(typeRes);
        WidgetEntry entry = WidgetRegistry.getWidget(launcher, type, null);
        launcher.widgetManager.addWidget(new ResourceWidgetItem(launcher, entry, null, labelRes, iconRes));
        idle();
        return launcher.widgets.get(launcher.widgets.size() - 1);
    }

    /**
     * The switcher at index (in the order of SwitcherResolver.getSwitcherTypes) in the widget's
     * panel of all switchers, which "more" opens.
     */
    public static AbstractSwitcherView panelSwitch(SwitcherWidgetView widget, int index) {
        Dialog panel = ShadowDialog.getLatestDialog();
        if (panel == null || !panel.isShowing() || panel.findViewById(R.id.switcher_detail_list) == null) {
            widget.findViewById(R.id.btn_switcher_more).performClick();
            panel = ShadowDialog.getLatestDialog();
        }
        ViewGroup list = (ViewGroup) panel.findViewById(R.id.switcher_detail_list);
        return (AbstractSwitcherView) ((ViewGroup) list.getChildAt(index / 4)).getChildAt(index % 4);
    }
}
