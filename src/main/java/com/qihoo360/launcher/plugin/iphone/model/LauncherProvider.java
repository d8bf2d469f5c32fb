/*
 * Turns one shortcut entry of the default layout XML, read through a TypedArray, into the column
 * values of a favorites row. readFavorite builds the intent from the first source that is present:
 * an installed component, then a URI, then an action with optional type and category. It gives
 * false when that source fails or none is given. It then writes the intent as a URI string, the
 * item type, title, icon resource and placement, and parseInt supplies defaults for missing
 * numbers.
 */
package com.qihoo360.launcher.plugin.iphone.model;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.Log;

import java.net.URISyntaxException;

import unnamed.CustomAttrIds;

/**
 * Reads the default items of R.xml.shortcuts (the Favorite attributes) into item rows.
 */
public class LauncherProvider {

    /**
     * Fills values with the row of one &lt;shortcut&gt;. An app (packageName, className) that is
     * not installed, or an entry with no intent, gives false.
     */
    public static boolean readFavorite(Context context, ContentValues values, TypedArray a, PackageManager pm) {
        Intent intent;
        String packageName = a.getString(CustomAttrIds.Favorite_packageName);
        String className = a.getString(CustomAttrIds.Favorite_className);
        String uri = a.getString(CustomAttrIds.Favorite_uri);
        // When several sources are given, a component wins over uri, and uri over action.
        if (packageName != null && className != null) {
            ComponentName cn = new ComponentName(packageName, className);
            try {
                // Only checks that the activity exists; a missing package or class skips the
                // entry.
                pm.getActivityInfo(cn, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("Launcher.Model", "Unable to add favorite: " + packageName + "/" + className);
                return false;
            }
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(cn);
            // The usual flags for an app started from a launcher: a new task, reset if needed when
            // brought forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        } else if (uri != null) {
            try {
                // A malformed URI skips only this entry instead of failing the whole load.
                intent = Intent.parseUri(uri, 0);
            } catch (URISyntaxException e) {
                return false;
            }
        } else {
            String action = a.getString(CustomAttrIds.Favorite_action);
            if (action == null) {
                return false;
            }
            intent = new Intent(action);
            String type = a.getString(CustomAttrIds.Favorite_type);
            if (type != null) {
                intent.setType(type);
            }
            String category = a.getString(CustomAttrIds.Favorite_category);
            if (category != null) {
                intent.addCategory(category);
            }
        }
        // Stored as a URI string, which Intent.parseUri can turn back into the intent.
        values.put("intent", intent.toUri(0));

        // An app is item type 0; any other shortcut is type 1 (its title and icon come from here).
        values.put("itemType", intent.getComponent() != null ? 0 : 1);
        String title = a.getString(CustomAttrIds.Favorite_title);
        if (title != null) {
            values.put("title", title);
        }
        // 0 means no icon attribute, and then no icon columns are written.
        int icon = a.getResourceId(CustomAttrIds.Favorite_icon, 0);
        if (icon != 0) {
            values.put("iconType", 0);
            values.put("iconPackage", context.getPackageName());
            // Stored by resource name in this package, in the form package:type/entry, so the icon
            // can be found by name rather than by numeric id.
            values.put("iconResource", context.getResources().getResourceName(icon));
        }
        // Missing numbers take defaults: container -100, screen 0, cell 0,0, span 1x1 and rank -1;
        // rank is read from the app_category attribute.
        values.put("container", parseInt(a.getString(CustomAttrIds.Favorite_container), -100));
        values.put("screen", parseInt(a.getString(CustomAttrIds.Favorite_screen), 0));
        values.put("cellX", parseInt(a.getString(CustomAttrIds.Favorite_x), 0));
        values.put("cellY", parseInt(a.getString(CustomAttrIds.Favorite_y), 0));
        values.put("spanX", parseInt(a.getString(CustomAttrIds.Favorite_spanX), 1));
        values.put("spanY", parseInt(a.getString(CustomAttrIds.Favorite_spanY), 1));
        values.put("rank", parseInt(a.getString(CustomAttrIds.Favorite_app_category), -1));
        return true;
    }

    private static int parseInt(String s, int defaultValue) {
        // Null or empty gives the default, and spaces are trimmed, so " 3 " gives 3; a value that
        // is not a number throws NumberFormatException out of readFavorite.
        return TextUtils.isEmpty(s) ? defaultValue : Integer.parseInt(s.trim());
    }
}
