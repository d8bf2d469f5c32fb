/*
 * Keeps a package whitelist as a comma-joined string in default shared preferences, cached in a
 * static list that is loaded lazily on first use. It also mirrors user choices to an external
 * cleaner service over a bound connection. The public static list accessors are synchronized on
 * the class; readers and filters call loadWhiteList first, while setWhiteList replaces the cache
 * outright. An instance owns the connection: connect binds, the connection callback sets service,
 * saveSelection stores the list and pushes per-package add or remove operations, and disconnect
 * unbinds.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.qihoo360.launcher.plugin.iphone.component.choiceapps.AppListExMultiple;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Cleaner whitelist manager.
 * Wrapped whiteList access methods.
 */
public class WhiteListManager {
	
	private final Context context;
	/**
	 * Written by WhiteListConnection on the binder callbacks; null before connecting and after a
	 * disconnect.
	 */
	CleanerService service;
	private final ServiceConnection connection = new WhiteListConnection(this);
	
	public WhiteListManager(Context context) {
		this.context = context;
	}
	
	/**
	 * Process-wide cache shared by every instance; null means it has not yet been read from
	 * preferences.
	 */
	private static ArrayList<String> whiteList;
	private static void loadWhiteList(Context context) {
		// Preferences are read only once; after that the cache is used as is until setWhiteList
		// replaces it.
		if (null == whiteList) {
			whiteList = new ArrayList<String>();
			String list = PreferenceManager.getDefaultSharedPreferences(context).getString("task_manager_white_list_preference", "");
			// Splitting an empty string gives one empty entry, which the isEmpty test drops, and
			// repeated names are kept once; e.g. "a,,b,a" loads as [a, b].
			String[] itemList = list.split(",");
			for (String pkg : itemList) {
				if (!TextUtils.isEmpty(pkg) && !whiteList.contains(pkg)) {
					whiteList.add(pkg);
				}
			}
		}
	}
	
	private static void saveWhiteList(Context context) {
		if (null != whiteList) {
			// Entries are joined with commas and no trailing separator, e.g. [a, b] saves as
			// "a,b", and an empty list saves an empty string.
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < whiteList.size(); ++i) {
				if (i > 0) {
					sb.append(",");
				}
				sb.append(whiteList.get(i));
			}
			
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString("task_manager_white_list_preference", sb.toString()).commit();
		}
	}
	
	public synchronized static ArrayList<String> getWhiteList(Context context) {
		loadWhiteList(context);
		// A new list is returned, so callers cannot change the cache through it.
		return null != whiteList ? new ArrayList<String>(whiteList) : new ArrayList<String>();
	}

	public synchronized static void setWhiteList(Context context, ArrayList<String> list) {
		// The cache is replaced without loading first, and a null list clears the whitelist.
		whiteList = new ArrayList<String>();
		if (null != list) {
			whiteList.addAll(list);
		}
		saveWhiteList(context);
	}

	public synchronized static void removeFromWhiteList(Context context, String packageName) {
		// The cache is loaded first, so the removal also applies to the stored whitelist.
		loadWhiteList(context);
		if (null != whiteList) {
			boolean changed = false;
			// Every entry equal to packageName is removed, not just the first; preferences are
			// rewritten only when something was removed.
			for (Iterator<String> iterator = whiteList.iterator(); iterator.hasNext(); ) {
				String pkg = iterator.next();
				if (TextUtils.equals(pkg, packageName)) {
					iterator.remove();
					changed = true;
				}
			}
			
			if (changed) {
				saveWhiteList(context);
			}
		}
	}

	public synchronized static void filterWhiteList(Context context, LauncherModel launcherState) {
		loadWhiteList(context);
		// Filtering waits until the model reports its apps loaded, so entries are not dropped
		// merely because the app list is not ready yet.
		if (null != whiteList && launcherState.isAppsLoaded()) {
			boolean changed = false;
			for (Iterator<String> iterator = whiteList.iterator(); iterator.hasNext(); ) {
				String pkg = iterator.next();
				// Entries whose package the model does not contain are removed, and preferences
				// are rewritten only if any were.
				if (!launcherState.containsPackage(pkg)) {
					iterator.remove();
					changed = true;
				}
			}
			
			if (changed) {
				saveWhiteList(context);
			}
		}
	}

	public synchronized static int getWhiteListSize(Context context) {
		loadWhiteList(context);
		return null != whiteList ? whiteList.size() : 0;
	}
	
	public static void openWhiteListEditor(Context context) {
		ArrayList<String> whiteList = WhiteListManager.getWhiteList(context);
        Intent intent = new Intent(context, AppListExMultiple.class);
        intent.putExtra("intent_target_type", 4);
        intent.putExtra("cleaner_packages", whiteList);
        context.startActivity(intent);
        StatManager.trackCleanerWhitelistEntry("entry", 1);
	}
	
	public final void connect() {
		bindCleaner();
	}
	
	public final void disconnect() {
		unbindCleaner();
	}

	public void saveSelection(String[] packageNameList, boolean[] enableList) {
        // Null or mismatched arrays make the whole call do nothing, including the stored list.
        if (null != packageNameList && null != enableList && packageNameList.length == enableList.length) {
        	ArrayList<String> list = new ArrayList<String>();
    		for (int i = 0; i < packageNameList.length; ++i) {
    			// Only enabled positions are stored; e.g. names [a, b, c] with flags [true, false,
    			// true] save [a, c].
    			if (enableList[i]) {
    				list.add(packageNameList[i]);
    			}
    		}
                
    		WhiteListManager.setWhiteList(context, list);
    		HomeSettings.loadWhiteList(context, list);
    		
        	// The cleaner gets the full arrays, disabled entries included, and only when the
        	// plugin check passes.
        	if (LauncherIntents.isPluginCompatible(context)) {
        		notifyCleaner(packageNameList, enableList);
        	}
        }
	}
	
    private void bindCleaner() {
    	// Binds only when no service is held yet; an exception from bindService is swallowed,
    	// leaving service null.
    	if (LauncherIntents.isPluginCompatible(context) &&
    		null == service)
    	{
	    	Intent intent = new Intent("com.qihoo360.mobilesafe.service.SYS_CLEAR");
	    	intent.setPackage("com.qihoo360.mobilesafe");
	    	try {
	        	context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	        } catch (Exception e) {
	        }
    	}
    }
    
    private void unbindCleaner() {
    	try {
    		// Exceptions are swallowed, so disconnect without an earlier successful bind does not
    		// throw.
    		context.unbindService(connection);
        } catch (Exception e) {
        }
    }
    
    private void notifyCleaner(String[] packageNameList, boolean[] enableList) {
    	// Without a connected service the method returns without sending, and this change is not
    	// passed to the cleaner.
    	if (null != packageNameList && null != enableList && packageNameList.length == enableList.length && null != service) {
    		List<CleanItem> list = new ArrayList<CleanItem>();
    		for (int i = 0; i < packageNameList.length; ++i) {
    			CleanItem ci = new CleanItem();
    			// 0 adds the package to the cleaner's whitelist, 1 removes it
    			ci.operation = enableList[i] ? 0 : 1;
    			ci.packageName = packageNameList[i];
    			list.add(ci);
    		}
    		
    		try
    		{
	    		if (null != service) {
	    			service.updateWhiteList(list);
	    		}
    		} catch (Exception e) {
    		}
    	}
    }
}
