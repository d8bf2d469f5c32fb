package unnamed;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.widget.LauncherAppWidgetHostView;

/**
 * Hosts the system app widgets on the screens, each in a LauncherAppWidgetHostView.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {
    static final int HOST_ID = 1024;

    public LauncherAppWidgetHost(Launcher launcher) {
        super(launcher, HOST_ID);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new LauncherAppWidgetHostView(context);
    }

    /**
     * Listens again, so that the providers' latest views are applied.
     */
    public void refresh() {
        stopListening();
        startListening();
    }
}
