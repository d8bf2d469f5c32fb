/*
 * List screen for choosing the home screen transition effect. onCreate initializes storage and
 * inflates the layout. It then builds a ScreenTransformationAdapter from the ScreenEffectRegistry
 * items, marking as current the entry whose type matches HomeSettings, and attaches it to the
 * list, scrolled to the adapter's selected index. Static accessors expose the list view, the type
 * read at creation and typeMap to other classes.
 */
package com.qihoo360.launcher.plugin.iphone.support.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.preference.PreferenceLikeActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.HomeSettings;
import unnamed.ScreenEffectItem;
import unnamed.ScreenEffectRegistry;
import unnamed.ScreenTransformationAdapter;
import unnamed.StorageUtils;

public class ScreenTransformationSettingsActivity extends PreferenceLikeActivity {
   
    private ScreenTransformationAdapter adapter = null;
    private ListView listView = null;
    /**
     * Starts empty; this class only hands it out through getTypeMap.
     */
    private Map<Integer, Integer> typeMap = new HashMap<Integer, Integer>();
    /**
     * Read once in setupAdapter and not re-read while the screen is open.
     */
    private int currentType;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StorageUtils.initialize(this);
        
        setContentView(R.layout.settings_screentransformation);
        
        setupAdapter();
        setupListView();
    }

    protected void onDestroy() {
        super.onDestroy();
        
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        
        // Returning true for every key-up marks all keys consumed, not only back.
        return true;
    }
    
    @Override
    public void finish() {
        super.finish();
        // Called right after finish(), so these slide animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.slide_out_right,
                R.anim.slide_in_left);
    }
    
    private void setupAdapter() {
        currentType = HomeSettings.getTransformationType(this);
        
        List<ScreenEffectItem> items = ScreenEffectRegistry.getItems();
        // Stays null when no registry item matches the stored type, and the adapter then receives
        // null as its current item.
        ScreenEffectItem currentItem = null;
        for (Iterator it = items.iterator(); it.hasNext();) {
            ScreenEffectItem item = (ScreenEffectItem) it.next();
            if (item.transformationType == currentType) {
                currentItem = item;
                break;
            }
        }

        adapter = new ScreenTransformationAdapter(this, this, items, currentItem);
        
    }
    
    private void setupListView() {
        setTitle(R.string.pref_screen_transformation_type_title);

        listView = (ListView) findViewById(R.id.list);

        listView.setAdapter(adapter);
        // Relies on setupAdapter having run first, as onCreate orders it.
        listView.setSelection(adapter.getSelectedIndex());

    }

    public static ListView getListView(ScreenTransformationSettingsActivity activity) {
        return activity.listView;
    }
    
    public static int getCurrentType(ScreenTransformationSettingsActivity activity) {
        return activity.currentType;
    }
    
    public static Map getTypeMap(ScreenTransformationSettingsActivity activity) {
        return activity.typeMap;
    }
    
}
