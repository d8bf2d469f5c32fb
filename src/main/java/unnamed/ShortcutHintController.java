/*
 * Manages two hints on the launcher: an arrow popup beside a first-screen shortcut, and a dialog
 * about package apps. requestHint queues HintRunnable on the handler. That runnable reads and
 * writes this controller's package-visible fields and queues itself again through scheduleHint.
 * The popup's dismiss listener clears hintVisible. showHintIfNeeded counts qualifying calls, and
 * on the second it stores a preference flag and shows the dialog, so later calls skip it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.Shortcut;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

public class ShortcutHintController {

    private static Boolean hintShownDefault = null;

    Shortcut shortcut = null;
    /**
     * Built by HintRunnable on its first find and reused afterwards; dismiss sets it back to null.
     */
    ArrowPopupWindow popup = null;

    private Handler handler = null;
    private LayoutInflater inflater = null;

    Workspace workspace = null;
    Launcher launcher = null;

    /**
     * Counts fruitless hint runs. HintRunnable gives up once it reaches 10 and resets it on each
     * early stop or successful show.
     */
    int retryCount = 0;
    /**
     * Set by a scheduled request and cleared when the popup closes or retries run out; it blocks
     * new requests and is what isShowing reports.
     */
    boolean hintVisible = false;

    /**
     * Cleared by the first non-immediate request, so each controller schedules the popup hint at
     * most once.
     */
    private boolean enabled = true;

    private Runnable hintTask = new HintRunnable(this);

    private DialogInterface.OnClickListener modeListener = new DragModeDialogListener(
            this);

    /**
     * Cached copy of the shown-hint preference; null means it has not been read yet.
     */
    private Boolean hintShownFlag = null;
    /**
     * Counts qualifying showHintIfNeeded calls in memory only, so it starts again at zero with
     * each new controller.
     */
    private int dialogCount = 0;

    private DialogInterface.OnClickListener dialogListener = new PackageAppHintClickListener(
            this);

    public ShortcutHintController(Workspace workspace, Handler handler,
            Launcher launcher) {
        this.workspace = workspace;
        this.launcher = launcher;
        this.handler = handler;
        inflater = this.launcher.getLayoutInflater();
    }

    /**
     * An immediate request does nothing. Only a non-immediate one, while enabled and with no hint
     * showing, queues the hint task.
     */
    public void requestHint(boolean immediate) {
        if (enabled && !hintVisible) {
            if (!immediate) {
                enabled = false;
                hintVisible = true;

                scheduleHint();
            }
        }
    }

    final void scheduleHint() {
        // Removing first keeps at most one hint task queued, so repeated calls only push the run
        // back to 1000 ms after the latest call.
        handler.removeCallbacks(hintTask);
        handler.postDelayed(hintTask, 1000);
    }

    /**
     * Dismisses the popup, whose dismiss listener clears hintVisible, and drops its reference. A
     * later run of the hint task builds a new popup.
     */
    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
        popup = null;
    }

    final View createHintView() {
        return inflater.inflate(R.layout.wallpaperbtn_hint_popup, null);
    }

    public boolean isShowing() {
        return hintVisible;
    }

    public void reset() {
    }

    private boolean isHintShown(Context context) {
        // The preference is read once per controller; later changes to it are not seen through
        // this cache.
        if (hintShownFlag == null) {
            hintShownFlag = PreferenceUtils.getBoolean(context,
                    "feature_workspace_packageapp_hint_shown",
                    false);
        }
        return hintShownFlag;
    }

    public void showHintIfNeeded() {
        // Only package or free mode counts; in any other mode the call returns without touching
        // dialogCount.
        if (!launcher.isPackageMode() && !launcher.isFreeMode()) {
        } else {
            if (!isHintShown(launcher)) {
                dialogCount++;
                // The hint dialog appears on the second qualifying call only
                if (dialogCount == 2) {
                    // The flag is cached and stored before the dialog opens, so any later call
                    // stops at isHintShown, even in a new controller.
                    hintShownFlag = true;
                    PreferenceUtils
                            .putBoolean(
                                    launcher,
                                    "feature_workspace_packageapp_hint_shown",
                                    true);
                    ToastUtils.showHintDialog(
                            launcher,
                            launcher.getString(R.string.packageapp_hint_dialog_title),
                            Html.fromHtml(launcher
                                    .getString(R.string.packageapp_hint_dialog_msg)),
                            launcher.getString(R.string.packageapp_hint_dialog_btn_ok),
                            dialogListener,
                            launcher.getString(R.string.packageapp_hint_dialog_btn_cancel),
                            dialogListener,
                            null,
                            null,
                            new PackageAppHintCancelListener(this),
                            false
                            );
                }
            }
        }
    }
}
