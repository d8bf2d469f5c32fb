/*
 * Backs a checkbox list of apps for a white list, which is kept in default shared preferences as
 * comma-separated package names. The constructor keeps apps whose intent names a component and
 * leaves out the launcher plugin's own package. It places white-listed apps first, with a checked
 * flag for each item at the same index. A tap flips that row's flags and records the package's new
 * checkbox state. saveWhiteList rebuilds the list from the checked flags, stores it, and passes
 * the tapped states to the activity when the plugin check passes.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.features.taskmanager.WhiteListExcludeAppsActivity;
import com.qihoo360.launcher.plugin.iphone.ui.view.CheckableSelectIconItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** An adapter for the white list editing list view. */
public class WhiteListAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
	private final SharedPreferences preferences;
	private final LayoutInflater inflater;
	/**
	 * Indexed like items; true means the row is checked.
	 */
	private final List<Boolean> checkedStates = new ArrayList<>();
    /**
     * One entry per kept app, all false at first and flipped on each tap, so true means the row
     * was toggled an odd number of times.
     */
    private final List<Boolean> changedStates = new ArrayList<>();
    /**
     * Package name to the checkbox state after its last tap; only tapped packages appear.
     */
    private final HashMap<String, Boolean> checkedMap = new HashMap<>();
	private final ArrayList<DesktopShortcutInfo> items = new ArrayList<>();
	private final List<String> whiteList = new ArrayList<>();
	
	public WhiteListAdapter(Context context, ArrayList<DesktopShortcutInfo> items) {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// The preference stores packages joined by commas, so splitting on commas yields one
		// package name per entry.
		whiteList.addAll(Arrays.asList(preferences.getString("task_manager_white_list_preference", "").split(",")));
		
		int size = items.size();
		int selectedNo = 0;
		for (int i = 0; i < size; i++) {
			DesktopShortcutInfo info = items.get(i);
			Intent intent = info.getItemData().getIntent();
			if (intent != null) {
				ComponentName componentName = intent.getComponent();
				if (componentName != null) {
					String packageName = componentName.getPackageName();
					// The comparison ignores case, so any casing of the plugin's own package is
					// left out.
					if (!packageName.equalsIgnoreCase("com.qihoo360.launcher.plugin.iphone")) {
                        changedStates.add(false);
						if (whiteList.contains(packageName)) {
							// Inserting at selectedNo keeps white-listed apps ahead of the rest in
							// input order: inputs A (listed), B, C (listed) give A, C, B, with
							// checked flags true, true, false.
							this.items.add(selectedNo, info);
							checkedStates.add(selectedNo, true);
							selectedNo++;
						} else {
							this.items.add(info);
							checkedStates.add(false);
						}
					}
				}
			}
		}
		
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckableSelectIconItem view;
		if (convertView == null) {
			view = (CheckableSelectIconItem) inflater.inflate(R.layout.list_select_app_icon_item_multi_choice, parent, false);
		} else {
			view = (CheckableSelectIconItem) convertView;
		}
		// The tag is the item itself, which onClick uses to find the row again.
		DockItem dockItem = items.get(position);
		ShortcutData info = dockItem.getItemData();
		view.setIcon(info.getDisplayIcon());
		view.setLabel(info.getTitle());
		// Set on every bind because a recycled view may still show another row's state.
		view.setChecked(checkedStates.get(position));
		view.setOnClickListener(this);
		view.setTag(dockItem);
		return view;
	}
	
	/** Saves and commits the current white list to the persistent shared preferences. */
    public void saveWhiteList() {
		// Only rows whose checked flag is true end up in the new list; their packages are read
		// from each item's component intent.
		whiteList.clear();
		int size = items.size();
		for (int i = 0; i < size; i++) {
			if (checkedStates.get(i)) {
				whiteList.add(items.get(i).getItemData().getIntent().getComponent().getPackageName());
			}
		}
		// Stored through WhiteListManager, whose cached copy then matches, before loadWhiteList
		// and applyChanges run.
		WhiteListManager.setWhiteList(context, new ArrayList<String>(whiteList));
		HomeSettings.loadWhiteList(context, whiteList);
		// When this check passes, the context must be a WhiteListExcludeAppsActivity, or the cast
		// fails.
		if (LauncherIntents.isPluginCompatible(context)) {
		    ((WhiteListExcludeAppsActivity) context).applyChanges(checkedMap);
		}
	}

    @Override
    public void onClick(View v) {
        DockItem dockItem = (DockItem) v.getTag();
        ShortcutData data = dockItem.getItemData();
        if (data != null) {
            // indexOf finds the tapped item's row by equality, so the flag lists are updated at
            // the same index as items.
            int p = items.indexOf(dockItem);            
            checkedStates.set(p, !checkedStates.get(p));
            changedStates.set(p, !changedStates.get(p));
            
            String pn = data.getIntent().getComponent().getPackageName();
            
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
            // The checkbox in the tapped view is flipped directly, so the row shows its new state
            // without a rebind.
            checkBox.setChecked(checkBox.isChecked() ? false : true);
            
            // Stored after the flip, so the map holds the state the user now sees.
            checkedMap.put(pn, checkBox.isChecked());
        }
    }
}
