/*
 * Widget sub-panel of screen edit: it builds the icons offered for adding widgets and handles
 * clicks and long clicks on them. loadItems fills widgetIcons on the loader thread with the
 * system-widget entry, plugin items and registry widgets. It then starts an IconLoaderThread,
 * which adds more icons and later calls updateWidgetIcons, and that method posts label and image
 * updates to WidgetUiHandler. addIcon, updateWidgetIcons and dropPartialIcons lock this object
 * because loader threads and the UI thread share widgetIcons. applyRefresh(true), reached through
 * message 1, drops the list so the next load builds it again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnLongClickListener;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.screens.screenedit.ScreenEditPanelChildView;
import com.qihoo360.launcher.plugin.iphone.screens.screenedit.SubPanelChildIconView;
import com.qihoo360.launcher.plugin.iphone.widget.AdWidgetView;
import com.qihoo360.launcher.plugin.iphone.widget.OnlineWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WidgetSubPanelItem extends SubPanelItem implements OnLongClickListener {
    /**
     * Bound to the thread that constructs this item; messages from loader threads are handled
     * there.
     */
    final Handler uiHandler = new WidgetUiHandler(this);
    /**
     * Null means the list is not built. loadItems builds it, and onDeactivate, applyRefresh(true)
     * and dropPartialIcons set it back to null.
     */
    List<View> widgetIcons;
    /**
     * True during the applyRefresh started by message 1. While it is set, loadItems starts no
     * IconLoaderThread. It is volatile because loader threads read it.
     */
    volatile boolean pendingRefresh = false;
    private WidgetChangeReceiver receiver;
    /**
     * Set by applyRefresh(true) and cleared when loadItems starts a new build. While it is set,
     * updateWidgetIcons ignores updates meant for the discarded list.
     */
    private boolean needsRebuild = false;

    public WidgetSubPanelItem(Context context, ScreenEditPanelChildView childView) {
        super(context, childView);
    }

    /**
     * If widgetIcons is already built, it is returned as is. Otherwise the list is built in order:
     * the system entry, plugin items, registry widgets, then an IconLoaderThread for the rest. On
     * cancellation, whatever was added so far is returned and not kept.
     */
    @Override
    protected List<View> loadItems(AppFilter request) {
        boolean pluginAvailable = false;
        // Holds the value seen on entry, which is returned as is if the request is already
        // cancelled.
        List<View> list = widgetIcons;
        if (!request.cancelled) {
            if (widgetIcons == null) {
                SubPanelChildIconView child;
                needsRebuild = false;
                final List<View> built = new ArrayList<>();
                // The list is published before it is filled, so addIcon (called here and by
                // IconLoaderThread) inserts into it. built remembers which list this load owns.
                widgetIcons = built;
                // Insertion order is kept, so updateWidgetIcons visits plugin icons first and then
                // the loader thread's icons, in the order they were added.
                Map<WidgetItem, SubPanelChildIconView> updatableIcons = new LinkedHashMap<>();
                
                child = createChildIcon();
                child.setIcon(context.getResources().getDrawable(R.drawable.screen_edit_add_syswidget));
                child.setText(R.string.screenedit_menu_widget_system);
                child.setTag(IconTag.createSystemWidgetEntry());
                // addIcon puts the system entry at index 0.
                addIcon(child);
                if (!request.cancelled) {
                    if (PluginWidgetProvider.isSupported(context)) {
                        List pluginItems = PluginWidgetProvider.loadPluginItems(context);
                        if (request.cancelled) {
                            return dropPartialIcons(built);
                        }
                        if (pluginItems != null) {
                            for (Object pluginItem : pluginItems) {
                                WidgetItem resourceItem = (WidgetItem) pluginItem;
                                child = createChildIcon();
                                child.setTag(IconTag.createWidgetTag(resourceItem));
                                // Plugin items start with the loading drawable. They go into
                                // updatableIcons, so the later updateWidgetIcons call sets their
                                // label, span and icon.
                                child.setIcon(R.drawable.icon_in_loading);
                                child.setOnLongClickListener(this);
                                addIcon(child);
                                updatableIcons.put(resourceItem, child);
                                if (request.cancelled) {
                                    return dropPartialIcons(built);
                                }
                            }
                        }
                        // Tells addWidgets to drop the built-in clock-weather entry.
                        pluginAvailable = true;
                    }
                    List<WidgetEntry> providers = WidgetRegistry.getWidgets(context, request);
                    if (!request.cancelled) {
                        addWidgets(providers, pluginAvailable);
                        if (!request.cancelled) {
                            // No background icon loader is started while a rebuild refresh is
                            // pending.
                            if (!pendingRefresh) {
                                new IconLoaderThread(uiHandler, request, updatableIcons, this).start();
                            }
                            return widgetIcons;
                        }
                    }
                }
                // Reached when cancellation is seen after the system entry or after the registry
                // lookup. The partial list is returned but not kept.
                return dropPartialIcons(built);
            }
            return widgetIcons;
        }
        return list;
    }

    /** Drops the list this load built, unless a later rebuild has already replaced it. */
    private synchronized List<View> dropPartialIcons(List<View> built) {
        if (widgetIcons == built) {
            widgetIcons = null;
        }
        return built;
    }

    @Deprecated
    private void addWidgets(List<WidgetEntry> widgetEntries, boolean pluginAvailable) {
        // When both the clock-weather check and pluginAvailable are true, the first entry with the
        // clock-weather id is removed from the caller's list.
        if (WidgetEntry.isClockWeatherAvailable() && pluginAvailable) {
            Iterator<WidgetEntry> it = widgetEntries.iterator();
            while (it.hasNext()) {
                if (it.next().getWidgetId() == context.getResources().getInteger(R.integer.widget_view_type_clockweather)) {
                    it.remove();
                    break;
                }
            }
        }

        WidgetItem widget;
        Resources res = context.getResources();
        // Only the four known ids (switcher, task manager, screen lock, clock-weather) get an
        // icon; other entries are skipped.
        for (WidgetEntry entry : widgetEntries) {
            widget = null;

            if (entry.getWidgetId() == res.getInteger(R.integer.widget_view_type_switcher)) {
                widget = new ResourceWidgetItem(context, entry, null, R.string.switcher_name, R.drawable.switcher_preview);
            } else if (entry.getWidgetId() == res.getInteger(R.integer.widget_view_type_taskmanager)) {
                widget = new ResourceWidgetItem(context, entry, null, R.string.taskmanager_name, R.drawable.taskmanager_preview);
            } else if (entry.getWidgetId() == res.getInteger(R.integer.widget_view_type_screenlock)) {
                widget = new ResourceWidgetItem(context, entry, null, R.string.screen_lock_widget_name, R.drawable.screen_lock_widget_icon);
            } else if (entry.getWidgetId() == res.getInteger(R.integer.widget_view_type_clockweather)) {
                widget = new ResourceWidgetItem(context, entry, null, R.string.clockweather_integrate_name, R.drawable.clockweather_preview);
            }

            if (widget != null) {
                IconTag iconTag = IconTag.createWidgetTag(widget);
                SubPanelChildIconView view = createChildIcon();
                // Unlike plugin and loader items, these icons get their final label, span and
                // image at once and are not put in updatableIcons.
                view.setLabelAndSpan(StringUtils.normalize(widget.getLabel()), widget.getProvider().getDefaultWidth(), widget.getProvider().getDefaultHeight());
                view.updateIcon(widget.getIcon());
                view.setTag(iconTag);
                // Tips appear only when the launcher-wide switch is on and the entry asks for one.
                if (Launcher.showWidgetTips) {
                    view.setShowTips(entry.shouldShowTip(context));
                }
                view.setOnLongClickListener(this);
                addIcon(view);
            }
        }
    }

    /**
     * Returns false and adds nothing while the child view is hidden, or when an equal widget is
     * already listed under the same provider. If widgetIcons is null, nothing is added but true is
     * returned.
     */
    @Deprecated
    final synchronized boolean addIcon(View childView) {
        boolean result = false;
        if (!isChildViewHidden()) {
            IconTag iconTag = (IconTag) childView.getTag();
            if (iconTag == null) {
                // The ordering loop below casts every listed view's tag to IconTag, so every icon
                // must carry one.
                throw new RuntimeException("widget icon should has a tag");
            }
            if (widgetIcons != null) {
                if (iconTag.isSystemWidgetEntry()) {
                    widgetIcons.add(0, childView);
                } else if (iconTag.isMoreWidgetEntry()) {
                    widgetIcons.add(childView);
                } else {
                    // Insert right after the last icon of the same provider
                    int index = -1;
                    // Example: for [system, A1, A2, B1] and a new A3, i=1 and i=2 match provider
                    // A, so index is 2. B1 differs while index is set, so the loop stops and A3 is
                    // inserted at 3, before B1. For a new C1 nothing matches, index stays -1 and
                    // C1 is appended. Tags without a widget, such as the system entry, are
                    // skipped.
                    for (int i = 0; i < widgetIcons.size(); i++) {
                        IconTag next = (IconTag) widgetIcons.get(i).getTag();
                        WidgetItem widget = next.getWidget();
                        if (widget != null) {
                            if (widget.getProvider().isSameProvider(iconTag.getWidget().getProvider())) {
                                if (widget.equals(iconTag.getWidget())) {
                                    return false;
                                }
                                index = i;
                            } else if (index >= 0) {
                                break;
                            }
                        }
                    }

                    if (index >= 0) {
                        widgetIcons.add(index + 1, childView);
                    } else {
                        widgetIcons.add(childView);
                    }
                }
            }
            result = true;
        }
        return result;
    }

    @Deprecated
    synchronized void updateWidgetIcons(Map<WidgetItem, SubPanelChildIconView> updatableIcons) {
        // Updates are dropped after a rebuild or a deactivation, because the map's views belong to
        // a list that was discarded.
        if (needsRebuild || widgetIcons == null) {
            return;
        }
        if (updatableIcons.size() != 0) {
            Iterator<WidgetItem> it = updatableIcons.keySet().iterator();
            WidgetItem item;
            // Visits the map in order and stops at the first item whose update returns false,
            // which happens once the child view is hidden.
            do {
                if (!it.hasNext()) {
                    return;
                }
                item = it.next();
            } while (updateWidgetIcon(item, updatableIcons.get(item)));
        }
    }

    @Deprecated
    private synchronized boolean updateWidgetIcon(WidgetItem item, SubPanelChildIconView view) {
        boolean result = false;
        if (!isChildViewHidden()) {
            // The view's current index goes into each message, and WidgetUiHandler looks the view
            // up by that index. A view not in the list (index -1) gets no messages.
            int index = widgetIcons.indexOf(view);
            PendingIconUpdate handle = new PendingIconUpdate(this);
            handle.label = StringUtils.normalize(item.getLabel());
            handle.spanX = item.getProvider().getDefaultWidth();
            handle.spanY = item.getProvider().getDefaultHeight();
            if (index >= 0) {
                // Message 3 applies the label and span. The icon is read afterwards and sent as
                // message 0, and both messages share one PendingIconUpdate.
                Message.obtain(uiHandler, 3, index, 0, handle).sendToTarget();
            }
            handle.icon = item.getIcon();
            if (index >= 0) {
                Message.obtain(uiHandler, 0, index, 0, handle).sendToTarget();
            }
            result = true;
        }
        return result;
    }

    /**
     * The "new folder" entry. It stays out of widgetIcons, whose icons all carry an IconTag.
     */
    public View createFolderIcon() {
        SubPanelChildIconView child = createChildIcon();
        child.setIcon(R.drawable.folder_icon_bg);
        child.setText(R.string.group_folder);
        child.setTag(IconType.FOLDER);
        child.setOnLongClickListener(this);
        return child;
    }

    @Override
    protected void onItemClick(View view) {
        // The folder entry is tagged with IconType.FOLDER, not an IconTag, so the IconTag branch
        // below skips it.
        if (view.getTag() == IconType.FOLDER) {
            childView.getLauncher().folderManager.addFolder();
        }

        if (view.getTag() != null && view.getTag() instanceof IconTag) {
            IconTag info = (IconTag) view.getTag();
            if (info.isSystemWidgetEntry()) {
                childView.getLauncher().widgetManager.showSystemWidgets();
            } else if (info.isMoreWidgetEntry()) {
                launchActivity(new Intent(context, OnlineWidget.class), WidgetManager.REQUEST_ONLINE_WIDGET);
            } else {
                WidgetItem info2 = info.getWidget();
                // ProviderWidgetItem entries open their widget by provider name instead of being
                // added, and their provider is cast to ClockWeatherWidget.
                if (info2 instanceof ProviderWidgetItem) {
                    ClockWeatherWidget provider = (ClockWeatherWidget) info2.getProvider();
                    AdWidgetView.openWidget(context, provider.getName());
                    return;
                }
                // Other widgets bind their provider to the clicked view before the widget manager
                // adds the item.
                info2.getProvider().bindView(context, view);
                childView.getLauncher().widgetManager.addWidget(info2);
            }
        }
    }

    public boolean onLongClick(View v) {
        // Nothing happens while the workspace is locked. The method always returns false, so the
        // long click is not consumed.
        if (!childView.getLauncher().isWorkspaceLocked()) {
            if (v.getTag() == IconType.FOLDER) {
                childView.getLauncher().getDragController().startDrag(v, childView, null, NewFolderItem.INSTANCE, 1, true, true, null);
            } else if (v.getTag() != null && v.getTag() instanceof IconTag) {
                IconTag info = (IconTag) v.getTag();

                // Among IconTag icons, only launcher widgets react. ProviderWidgetItem entries
                // behave as a click, and the rest start a drag of the inner icon view.
                if (info.type == IconType.LAUNCHER_WIDGET) {
                    if (info.getWidget() instanceof ProviderWidgetItem) {
                        onItemClick(v);
                    } else {
                        View realView = ((SubPanelChildIconView) v).getIconView();
                        childView.getLauncher().getDragController().startDrag(realView, childView, null, info.getWidget(), 1, true, true, null);
                    }
                }
            }
        }
        return false;
    }

    void applyRefresh(boolean isRebuild) {
        // The list is emptied and dropped under the lock, and needsRebuild is set, so updates from
        // an older IconLoaderThread are ignored until loadItems starts over.
        if (isRebuild) {
            synchronized (this) {
                if (widgetIcons != null) {
                    widgetIcons.clear();
                    widgetIcons = null;
                }
                needsRebuild = true;
            }
        }
        // The panel is refreshed only while active; pendingRefresh is cleared either way.
        if (active) {
            childView.refreshSubPanel(this);
        }
        pendingRefresh = false;
    }

    @Override
    protected void onActivate() {
        registerWidgetReceiver();
    }

    @Override
    public void onDeactivate() {
        unregisterWidgetReceiver();
        synchronized (this) {
            // With the list dropped, the next load rebuilds it from scratch.
            widgetIcons = null;
        }
    }

    private void registerWidgetReceiver() {
        // The receiver is created once and reused. Errors from registering or unregistering it are
        // ignored.
        if (receiver == null) {
            receiver = new WidgetChangeReceiver(this);
        }

        try {
            Context context = this.context;
            context.registerReceiver(receiver, receiver.filter);
        } catch (Exception e) {
        }
    }

    private void unregisterWidgetReceiver() {
        if (receiver != null) {
            try {
                Context context = this.context;
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
    }
}
