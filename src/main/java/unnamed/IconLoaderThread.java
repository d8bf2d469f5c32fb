/*
 * Background thread that builds the launcher-widget icons for the widget sub-panel. It gathers
 * items from the WidgetLoader providers and from ClockWeatherWidget, then creates a placeholder
 * icon for each one through the owning WidgetSubPanelItem. Each icon goes into the owner's list
 * and into the shared icons map, so that updateWidgetIcons can later fill in real labels and
 * images. The shared AppFilter's cancelled flag is checked after each step, and the thread returns
 * as soon as it is set. Icons added before that point stay in the list.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.screens.screenedit.SubPanelChildIconView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class IconLoaderThread extends Thread {
    private final Handler handler;
    private final AppFilter request;
    private final Context context;
    private final Map<WidgetItem, SubPanelChildIconView> icons;
    @Deprecated
    private final WidgetSubPanelItem owner;

    IconLoaderThread(Handler handler, AppFilter request, Map<WidgetItem, SubPanelChildIconView> icons, WidgetSubPanelItem owner) {
        this.handler = handler;
        this.request = request;
        this.context = owner.context;
        this.icons = icons;
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!request.cancelled) {
            List<? extends WidgetProvider> providers = WidgetLoader.getWidgets(context, request);
            LauncherApplication app = (LauncherApplication) context.getApplicationContext();
            // The installed-application list is cached on the application object. When the cache
            // is null, this thread queries PackageManager with metadata and stores the result for
            // later loads.
            List<ApplicationInfo> sAppIconCachedList = app.getCachedApplications();

            if (sAppIconCachedList == null) {
                sAppIconCachedList = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                app.setCachedApplications(sAppIconCachedList);
            }

            List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
            for (ApplicationInfo ai2 : sAppIconCachedList) {
                // Only packages with this fixed name prefix are passed to the providers, so
                // loadItems sees a filtered app list.
                if (ai2.packageName.startsWith("net.qihoo.launcher")) {
                    apps.add(ai2);
                }
                if (request.cancelled) {
                    return;
                }
            }

            List allWidgets = new ArrayList();
            for (WidgetProvider provider : providers) {
                allWidgets.addAll(provider.loadItems(context, apps));
                if (request.cancelled) {
                    return;
                }
            }

            for (ClockWeatherWidget providers1 : ClockWeatherWidget.getAvailableWidgets(context)) {
                allWidgets.addAll(((WidgetProvider) providers1).loadItems(context, apps));
                if (request.cancelled) {
                    return;
                }
            }

            Iterator it = allWidgets.iterator();
            SubPanelChildIconView child;
            while (it.hasNext()) {
                WidgetItem item = (WidgetItem) it.next();
                child = owner.createChildIcon();

                child.setTag(IconTag.createWidgetTag(item));
                // Each icon starts with the loading drawable. The real label, span and image
                // arrive later through updateWidgetIcons, which uses the icons map.
                child.setIcon(R.drawable.icon_in_loading);
                child.setOnLongClickListener(owner);
                if (item instanceof ProviderWidgetItem) {
                    child.setIgnoreLabelSpanInfo(true);
                }
                owner.addIcon(child);
                icons.put(item, child);
                if (request.cancelled) {
                    return;
                }
            }

            // The "more widgets" entry is created last. addIcon appends it to the end of the list.
            child = owner.createChildIcon();
            child.setIcon(this.context.getResources().getDrawable(R.drawable.screen_edit_add_more));
            child.setTag(IconTag.createMoreWidgetEntry());
            owner.addIcon(child);
            if (!request.cancelled) {
                // Message 2 makes WidgetUiHandler refresh the panel without a rebuild.
                // updateWidgetIcons then queues per-icon label and image updates.
                handler.sendEmptyMessage(2);
                owner.updateWidgetIcons(icons);
            }
        }
    }
}
