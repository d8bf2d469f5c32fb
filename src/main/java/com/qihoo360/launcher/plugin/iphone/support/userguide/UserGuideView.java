/*
 * Declares a view group that acts as its own click listener; its onLayout positions no children
 * and its onClick takes no action.
 */
package com.qihoo360.launcher.plugin.iphone.support.userguide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class UserGuideView extends ViewGroup implements View.OnClickListener {

    public UserGuideView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        
    }
    
    @Override
    public void onClick(View v) {

    }
}
