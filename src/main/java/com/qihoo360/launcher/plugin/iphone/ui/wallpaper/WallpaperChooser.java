/*
 * Acts only as a redirect: onCreate finishes this activity at once, then starts the named theme
 * store activity with extra ROUTE set to 2.
 */
package com.qihoo360.launcher.plugin.iphone.ui.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Change wallpaper
 */
public class WallpaperChooser extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        Intent theme = new Intent();
        theme.setClassName(this, "com.qihoo360.ilauncher.theme.activity.ThemeStoreMain");
        theme.putExtra("ROUTE", 2);
        startActivity(theme);
    }
}
