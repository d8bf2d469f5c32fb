package unnamed;

import android.content.Context;
import android.os.Handler;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;
import com.qihoo360.launcher.plugin.iphone.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Base class for all Quick Access pop-up menu content sources.
 */
public abstract class QuickAccessSection implements Comparator {
    /** The cached merged item list */
    protected ArrayList<ShortcutData> cachedItems;

    /**
     * Clears the item cache.
     */
    public void clearCache() { 
        // The list is dropped so the next load fills it again.
        cachedItems = null;
    }

    /**
     * Returns up to nine items.
     * If the app model has not finished loading, this method starts a thread that sends a
     * message to the calling handler so the caller will know when these items are available.
     * 
     * @param context A context implementation for loading application strings.
     * @param handler A handler that will receive a message when the items are loaded.
     * @return The items in this section or a loading placeholder.
     */
    public ArrayList<ShortcutData> getItems(Context context, Handler handler) {
        // This cast requires the application context to be a LauncherApplication.
        LauncherApplication app = (LauncherApplication)context.getApplicationContext();

        // Until the model has loaded, the caller gets a single loading placeholder and is notified
        // later through the handler.
        if (!app.getModel().appsLoaded) {
            ArrayList<ShortcutData> loading = new ArrayList<>();
            loading.add(new PlaceholderItem(context.getString(R.string.quick_access_loading),
                    new LoadingDrawable(context)));
            
            // A new thread starts on every call made while the model is still unloaded.
            new SectionLoaderThread(this, app, handler).start();
            
            return loading;
        } else {
            loadItems(app);
            // An empty result gets one placeholder, added to the cache itself, so later calls see
            // a size of 1.
            if (cachedItems.size() == 0) {
                cachedItems.add(createEmptyItem(context));
            }
            // The cached list itself is returned, so callers share it with later loads.
            return cachedItems;
        }
    }
    
    private ShortcutData createEmptyItem(Context context) {
        return new PlaceholderItem(context.getString(R.string.quick_access_empty_section), null);
    }

    /**
     * Returns the key that identifies this section.
     */
    abstract public String getKey();
    
    /**
     * Gets the type for this section provider.
     * 
     * @return the type, also sent as the message code to the handler
     */
    protected abstract int getType();

    /**
     * Loads up to nine items for this section.
     */
    protected abstract void loadItems(LauncherApplication app);

    protected void removeHiddenItems(ArrayList<DesktopShortcutInfo> items) {
        // Removing through the iterator lets the list be filtered in place during iteration.
        Iterator<DesktopShortcutInfo> iter = items.iterator();
        while (iter.hasNext()) {
            DesktopShortcutInfo item = iter.next();
            // Items without data or intent are kept. Only intents of the quick-access special type
            // are dropped.
            if (item.getItemData() != null && item.getItemData().getIntent() != null &&
                    ShortcutUtils.isSpecialType(item.getItemData().getIntent(), "special_for_quickaccess")) {
                iter.remove();
            }
        }
    }
}
