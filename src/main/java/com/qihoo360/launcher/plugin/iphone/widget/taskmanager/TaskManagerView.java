/*
 * Drives a 1x1 icon widget whose icon shows how much memory is in use, from the ActivityManager
 * memory info. A tap asks the system to kill background packages that are neither this app nor on
 * the HomeSettings white list, then reports the count and the memory freed in a toast. Snapshot
 * mode shows the plain icon instead of the level.
 */
package com.qihoo360.launcher.plugin.iphone.widget.taskmanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.iconwidget.IconWidgetView;

import java.util.List;
import java.util.Set;

import unnamed.HomeSettings;
import unnamed.ToastUtils;

/**
 * The 1x1 task manager: its icon shows how full the memory is, and a tap stops the background
 * apps that are not on the white list, then tells how much memory that freed.
 */
public class TaskManagerView extends IconWidgetView {
    /**
     * Bytes per megabyte, used to turn the freed byte count into whole megabytes.
     */
    private static final long MB = 1024L * 1024L;

    private boolean snapshotMode = false;

    public TaskManagerView(Activity activity) {
        super(activity);
    }

    @Override
    public String getComponentPackage() {
        return null;
    }

    @Override
    public int getTextResId() {
        return R.string.taskmanager_name;
    }

    @Override
    public int getIconResId() {
        return R.drawable.taskmanager_circle_min;
    }

    @Override
    public int getCurrentVersion() {
        return 0;
    }

    @Override
    public String getLabel() {
        return getContext().getString(R.string.taskmanager_name);
    }

    public View getIconTextView() {
        return iconView;
    }

    /**
     * A snapshot (a drag outline) shows the plain icon instead of the memory level.
     */
    public void setSnapshotMode(boolean snapshot) {
        snapshotMode = snapshot;
        updateLevel();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLevel();
    }

    @Override
    public void handleClickMainVew(View v) {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Activity.ACTIVITY_SERVICE);
        long before = getAvailableMemory(am);
        // The exclude list: the apps the user keeps, and the system and own apps.
        Set<String> whiteList = HomeSettings.getWhiteList(getContext());
        int killed = 0;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Lower importance numbers mean more important processes, so foreground processes
                // and anything above them are skipped.
                if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || process.pkgList == null) {
                    continue;
                }
                // killed counts calls, not distinct packages: a package listed in two processes
                // adds 2.
                for (String pkg : process.pkgList) {
                    if (!pkg.equals(getContext().getPackageName()) && !whiteList.contains(pkg)) {
                        am.killBackgroundProcesses(pkg);
                        killed++;
                    }
                }
            }
        }
        if (killed == 0) {
            ToastUtils.showToast(getContext(), R.string.taskmanager_cleanup_nonprocess);
        } else {
            // The gain is clamped at zero and cut down to whole megabytes. For example, 300 MB
            // free before and 420 MB after gives 120; if free memory dropped, it gives 0.
            long freed = Math.max(0L, getAvailableMemory(am) - before) / MB;
            ToastUtils.showToast(getContext(), getContext().getString(R.string.taskmanager_cleanup_complete,
                    killed, freed));
        }
        updateLevel();
    }

    private static long getAvailableMemory(ActivityManager am) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * The icon for the share of memory in use: below half, below four fifths, or above.
     */
    static int getLevelIcon(long availMem, long totalMem) {
        // Used share in whole percent. For example, 2000 MB total and 600 MB free gives 70, the
        // middle icon; 50 would already be middle, and a total of 0 or less counts as 0.
        long used = totalMem <= 0 ? 0 : (totalMem - availMem) * 100 / totalMem;
        if (used < 50) {
            return R.drawable.taskmanager_circle_min;
        } else if (used < 80) {
            return R.drawable.taskmanager_circle_mid;
        }
        return R.drawable.taskmanager_circle_full;
    }

    private void updateLevel() {
        if (snapshotMode) {
            // In snapshot mode the plain icon is used whatever the memory level.
            iconResId = getIconResId();
        } else {
            ActivityManager am = (ActivityManager) getContext().getSystemService(Activity.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            iconResId = getLevelIcon(info.availMem, info.totalMem);
        }
        // The icon view may not exist yet, in which case only iconResId is kept for later.
        if (iconView != null) {
            iconView.setIcon(iconResId);
        }
    }
}
