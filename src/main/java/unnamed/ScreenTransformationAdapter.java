/*
 * Backs a single-choice list of home screen transition effects and applies the one the user taps.
 * getView binds each effect to a radio row and resolves its label from a string resource named by
 * titleKey. It also shows a new badge when the activity's type map ranks the effect above the
 * current type. A tap unchecks the other visible rows and checks the tapped one. It then saves
 * that effect's transformation type to default preferences and HomeSettings, logs a theme click
 * and closes the activity.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.support.settings.ScreenTransformationSettingsActivity;
import com.qihoo360.launcher.plugin.iphone.ui.view.RadioSelectIconItem;

import java.util.List;

@SuppressWarnings("unchecked")
public class ScreenTransformationAdapter extends BaseAdapter implements View.OnClickListener {
    final ScreenTransformationSettingsActivity activity;

    private List<ScreenEffectItem> items;

    /**
     * Compared by reference in getView but through equals in getSelectedIndex.
     */
    private ScreenEffectItem selectedItem;
    private Context context;
    private LayoutInflater inflater;

    private SharedPreferences prefs;

    public ScreenTransformationAdapter(ScreenTransformationSettingsActivity activity, Context context, List items,
            ScreenEffectItem selectedItem) {
        this.activity = activity;

        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.items = items;
        this.selectedItem = selectedItem;
        this.inflater = LayoutInflater.from(context);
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

    /**
     * Falls back to 0 when the selected item is null or not in the list, so the first row is used.
     */
    public int getSelectedIndex() {
        int index = items.indexOf(selectedItem);
        return index >= 0 ? index : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadioSelectIconItem view;

        if (convertView == null) {
            view = (RadioSelectIconItem) inflater.inflate(
                    R.layout.list_select_app_icon_item_single_choice, parent, false);
        } else {
            view = (RadioSelectIconItem) convertView;
        }

        ScreenEffectItem item = items.get(position);

        // Rows are recycled, so the icon, label, checked state, listener and tag are all reset on
        // every bind.
        view.setIcon(null);

        // titleKey must name a string resource in this package. Otherwise getIdentifier returns 0,
        // and getString then throws.
        int labelResId = context.getResources().getIdentifier(item.titleKey, "string",
                context.getPackageName());
        view.setLabel(context.getString(labelResId));

        view.setChecked(selectedItem == item);
        view.setOnClickListener(this);
        // The tag carries the item, so onClick can tell effect rows apart and apply the right
        // effect.
        view.setTag(item);

        // set 'new' flag ImageView
        if (ScreenTransformationSettingsActivity.getTypeMap(activity).containsKey(item.transformationType)
                && ((Integer) ScreenTransformationSettingsActivity.getTypeMap(activity).get(item.transformationType)) > ScreenTransformationSettingsActivity.getCurrentType(activity)) {
            view.findViewById(R.id.preference_new_tip).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.preference_new_tip).setVisibility(View.GONE);
        }

        return view;
    }

    public void applyTransformation(ScreenEffectItem item) {
        prefs.edit().putInt("pref_home_screen_transformation_type", item.transformationType).commit();
        HomeSettings.setTransformationType(item.transformationType);
        StatManager.trackThemeClick(context.getString(R.string.theme_effect_home));
    }

    @Override
    public void onClick(View v) {
        int childCount = ScreenTransformationSettingsActivity.getListView(activity).getChildCount();

        // Only rows currently attached to the list are visited. Rows without a tag, or whose tag
        // is not an effect item, are left alone.
        for (int i = 0; i < childCount; i++) {
            View view = ScreenTransformationSettingsActivity.getListView(activity).getChildAt(i);

            if (view == v || view.getTag() == null) {
                continue;
            }

            if (view.getTag() instanceof ScreenEffectItem) {
                ((RadioSelectIconItem) view).setChecked(false);
            }
        }

        if (v.getTag() instanceof ScreenEffectItem) {
            RadioSelectIconItem radioItem = (RadioSelectIconItem) v;
            radioItem.setChecked(true);
            applyTransformation((ScreenEffectItem) radioItem.getTag());
            activity.finish();
        }
    }
}
