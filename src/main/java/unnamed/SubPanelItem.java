/*
 * Base class for one screen-edit sub-panel. It tracks whether the panel is active, runs loading on
 * a SubPanelLoader thread, creates icons wired to its click handler and launches activities for
 * them. Subclasses supply loadItems and may override onActivate, onDeactivate and onItemClick.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.screens.screenedit.ScreenEditPanelChildView;
import com.qihoo360.launcher.plugin.iphone.screens.screenedit.SubPanelChildIconView;

import java.util.List;

public abstract class SubPanelItem implements OnClickListener {
    protected boolean active;

    private boolean started = false;

    protected ScreenEditPanelChildView childView;
    public SubPanelLoader loader;
    protected Context context;

    public SubPanelItem(Context context, ScreenEditPanelChildView childView) {
        this.childView = childView;
        this.context = context;
        deactivate();
    }

    /**
     * onActivate runs only on the first activation, and started is never reset. Later calls only
     * set active.
     */
    public void activate() {
        if (!started) {
            started = true;
            onActivate();
        }
        active = true;
    }

    protected void onActivate() {
    }

    /**
     * Only clears active; this method does not call onDeactivate.
     */
    public void deactivate() {
        active = false;
    }

    public void onDeactivate() {
    }

    protected abstract List<View> loadItems(AppFilter appFilter);

    public void onClick(View view) {
        onItemClick(view);
    }

    protected void onItemClick(View v) {
    }

    public void startLoading(Handler handler) {
        if (loader != null) {
            // Flagging the old loader's request stops it from posting its result. The new loader
            // gets a fresh AppFilter.
            loader.request.cancelled = true;
        }
        loader = new SubPanelLoader(handler, this);
        loader.start();
    }

    protected boolean isChildViewHidden() {
        return childView.isHidden();
    }

    protected SubPanelChildIconView createChildIcon() {
        SubPanelChildIconView view = (SubPanelChildIconView) View.inflate(context, R.layout.screen_edit_icon, null);
        // Clicks on every created icon go to onClick and then to onItemClick.
        view.setOnClickListener(this);
        return view;
    }

    public void launchActivity(Intent intent, int requestCode) {
        try {
            // Launch failures show a toast or write a log entry instead of being thrown. A missing
            // activity and a permission failure show the same toast.
            childView.getLauncher().startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, R.string.activity_not_found, 0);
        } catch (SecurityException e2) {
            ToastUtils.showToast(context, R.string.activity_not_found, 0);
            Log.e("Launcher.SubPanel",
                    "Launcher does not have the permission to launch " + intent + ". Make sure to create a MAIN intent-filter for the corresponding activity or use the exported attribute for this activity.", e2);
        } catch (Exception e3) {
            Log.e("Launcher.SubPanel", "Failed to start the activity", e3);
        }
    }
}
