/*
 * Handles the drag-mode choice dialog. The positive button stores free-mode dragging and makes the
 * workspace update its reorder strategy. Each button shows its own toast.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.R;

class DragModeDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final ShortcutHintController share;

	DragModeDialogListener(ShortcutHintController share) {
		this.share = share;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			HomeSettings.setDragIconFreeTitleType(share.launcher, true);
			share.launcher.getWorkspace().updateReorderStrategy();
			ToastUtils.showToast(share.launcher,
					R.string.dragmode_dialog_btn_freemode_toast);
		} else {
			ToastUtils.showToast(share.launcher,
					R.string.dragmode_dialog_btn_flowmode_toast);
		}

		// Runs for both buttons, after the toast is queued.
		dialog.dismiss();

	}
}
