/*
 * Drives the launcher under Robolectric through three widget paths and checks the views and
 * records each one leaves behind. The first installs a fake provider that has a configure activity
 * and denies bind permission. It then answers, in order, the pick, bind and configure requests
 * that the launcher starts for result, and each reply carries the widget id from the pick request.
 * The second writes a task-manager widget record before start and expects the started launcher to
 * show it. The third adds a built-in switcher widget and removes it through the widget manager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.LauncherAppWidgetHostView;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.SwitcherWidgetView;
import com.qihoo360.launcher.plugin.iphone.widget.taskmanager.TaskManagerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The launcher's widgets: system app widgets through the system's pick, bind and configure
 * screens; stored widgets shown at the start; panel widgets found and removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WidgetManagerTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    @Test
    public void systemWidgetIsPickedBoundConfiguredAndPlaced() throws Exception {
        AppWidgetManager appWidgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        provider.configure = new ComponentName("com.example.clock", "com.example.clock.Setup");
        shadowOf(appWidgets).addInstalledProvider(provider);
        // With binding not allowed, the launcher cannot bind the picked id on its own and has to
        // ask through the bind screen, which is the request the test expects after the pick.
        shadowOf(appWidgets).setAllowedToBindAppWidgets(false);
        Launcher launcher = LauncherStart.startLauncher();

        launcher.widgetManager.showSystemWidgets();
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
        // The launcher puts the id it allocated into the pick request, and the later replies and
        // the final tag check all reuse it; -1 would only show that the extra was missing.
        int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

        // The picker hands back its choice unbound, and binding needs the user's consent.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider.provider));
        Intent bind = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.getAction());

        // Here the bind screen is only a recorded intent, so the test binds the id on the shadow
        // itself before reporting success, so that the manager knows the id's provider when the
        // launcher goes on.
        shadowOf(appWidgets).bindAppWidgetId(id, provider.provider);
        shadowOf(launcher).receiveResult(bind, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // Because the provider declares a configure component, a successful bind leads to that
        // activity being started for result, addressed by component rather than by action.
        Intent configure = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(provider.configure, configure.getComponent());

        shadowOf(launcher).receiveResult(configure, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // Placing the widget may be posted rather than done while the configure result is handled,
        // so the test idles before it searches for the view.
        LauncherStart.idle(200);
        LauncherAppWidgetHostView hostView = LauncherStart.findView(launcher, LauncherAppWidgetHostView.class);
        // The host view's tag is the launcher's record for the widget, and its id must be the one
        // that came back from the picker.
        assertEquals(id, ((AppWidgetInfo) hostView.getTag()).getAppWidgetId());
        assertEquals(provider.provider, hostView.getAppWidgetInfo().provider);
    }

    @Test
    public void storedWidgetIsShownAtStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The view type is read from the same integer resource the app defines, so the test does
        // not depend on its value; the record is built with both other arguments null.
        LauncherWidgetInfo stored = new LauncherWidgetInfo(
                app.getResources().getInteger(R.integer.widget_view_type_taskmanager), null, null);
        // Writing the record before the launcher starts makes this test cover loading of stored
        // widgets at start-up.
        ItemDeleter.addItem(app, stored, -100L, 0, 3, 3, false);

        Launcher launcher = LauncherStart.startLauncher();
        TaskManagerView widget = LauncherStart.findView(launcher, TaskManagerView.class);
        // The view shown must be built from this stored record, matched by id, and must also be
        // registered in the launcher's widget list.
        assertEquals(stored.id, widget.getInfo().id);
        assertTrue(launcher.widgets.contains(widget));
    }

    @Test
    public void panelWidgetIsFoundAndRemoved() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        // The switcher is added through its type, name and preview resources, and the created view
        // comes back for the checks.
        SwitcherWidgetView widget = (SwitcherWidgetView) LauncherStart.addBuiltInWidget(launcher,
                R.integer.widget_view_type_switcher, R.string.switcher_name, R.drawable.switcher_preview);
        LauncherWidgetInfo info = widget.getInfo();
        // The switcher's default span is four cells wide, matching the default width
        // WidgetProviderTest expects from its provider.
        assertEquals(4, info.spanX);
        assertSame(widget, LauncherStart.findView(launcher, SwitcherWidgetView.class));
        // findWidget looks the record up by its payload and must return the same record.
        assertEquals(info, launcher.widgetManager.findWidget(info.payload));

        // Removal must drop both the view from the launcher's widget list and the record from the
        // model's workspace items.
        launcher.widgetManager.removeWidget(info);
        assertFalse(launcher.widgets.contains(widget));
        assertFalse(launcher.model.getWorkspaceItems().contains(info));
    }
}
