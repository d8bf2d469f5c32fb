/*
 * Decides from the type of the view's tag and the current edit mode whether this icon shows its
 * delete image and whether it shakes. setEditMode is the single entry point and redraws the view
 * afterwards. Initial setup comes from initLayout after inflation.
 */
package com.qihoo360.launcher.plugin.iphone.apps.components.workspace;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.apps.components.ShakableIcon;

import unnamed.FolderArrowInfo;
import unnamed.DesktopShortcutInfo;
import unnamed.DeletableView;
import unnamed.HomeSettings;
import unnamed.ViewSource;

/**
 * Icon whose delete image and shaking follow the current edit mode.
 */
public class FolderAppIcon extends ShakableIcon implements ViewSource, DeletableView {
    /**
     * Both constructors leave setup to onFinishInflate, so an icon built in code never runs
     * initLayout.
     */
    public FolderAppIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderAppIcon(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initLayout();
    }

    /**
     * Only a DesktopShortcutInfo tag in edit mode 1 can get the delete image, and only when
     * isExternalItem is true. In mode 1 that tag also starts shaking, while every other tag or
     * mode removes the image and stops shaking. Shaking changes only when isDrawerIconShake
     * returns true. For example, a FolderArrowInfo tag in mode 1 loses its image and stops.
     */
    public void setEditMode(int editMode) {
        boolean stop = HomeSettings.isDrawerIconShake(mContext);
        Object info = getTag();
        if (info instanceof FolderArrowInfo) {
            removeDeleteImage();
            if (stop) {
                stopShake();
            }
        } else if (getTag() instanceof DesktopShortcutInfo) {
            if (editMode == 1) {
                // internal items should never be showed delete image
                if (((DesktopShortcutInfo) getTag()).isExternalItem()) {
                    showDeleteImage();
                } else {
                    removeDeleteImage();
                }
                if (stop) {
                    startShake();
                }
            } else {
                removeDeleteImage();
                if (stop) {
                    stopShake();
                }
            }
        } else {
            removeDeleteImage();
            if (stop) {
                stopShake();
            }
        }
        invalidate();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void hideDeleteImage(boolean isFolder) {
        // The isFolder argument is ignored.
        super.removeDeleteImage();
    }
}
