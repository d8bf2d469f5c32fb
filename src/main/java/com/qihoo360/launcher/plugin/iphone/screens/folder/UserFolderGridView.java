package com.qihoo360.launcher.plugin.iphone.screens.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The item grid of an open folder. In edit mode (1) its cells may draw outside their bounds, so
 * shaking icons and their delete badges are not cut off.
 */
public class UserFolderGridView extends GridView {

    public UserFolderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        setClipChildren(mode != 1);
        setClipToPadding(mode != 1);
        invalidate();
    }
}
