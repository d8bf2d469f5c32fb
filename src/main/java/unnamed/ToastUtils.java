package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts and the launcher's standard dialogs.
 */
public final class ToastUtils {

    public static void showToast(Context context, int resId) {
        showToast(context, context.getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int duration) {
        showToast(context, context.getText(resId), duration);
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the toast on the main thread, whichever thread asks.
     */
    private static void showToast(Context context, final CharSequence text, final int duration) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, text, duration).show();
                }
            });
        }
    }

    public static ProgressDialog showProgressDialog(Context context, CharSequence title, CharSequence message,
            boolean indeterminate, boolean cancelable) {
        return ProgressDialog.show(context, title, message, indeterminate, cancelable);
    }

    /**
     * Dismisses the dialog if it is showing and its activity is still alive.
     */
    public static void dismissDialog(Dialog dialog, Activity activity) {
        if (dialog != null && dialog.isShowing() && (activity == null || !activity.isFinishing())) {
            dialog.dismiss();
        }
    }

    /**
     * A title and a message with an OK button that just closes it.
     */
    public static AlertDialog showMessage(Context context, CharSequence title, CharSequence message) {
        return showHintDialog(context, title, message, context.getText(android.R.string.ok), null,
                null, null, null, null, null, false);
    }

    public static AlertDialog showDialog(Context context, CharSequence title, CharSequence message,
            CharSequence positive, DialogInterface.OnClickListener positiveListener) {
        return showHintDialog(context, title, message, positive, positiveListener, null, null, null, null,
                null, false);
    }

    public static AlertDialog showAlertDialog(Context context, CharSequence title, CharSequence message,
            CharSequence positive, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnCancelListener cancelListener) {
        return showHintDialog(context, title, message, positive, positiveListener, null, null, null, null,
                cancelListener, false);
    }

    public static AlertDialog showDialog(Context context, CharSequence title, CharSequence message,
            CharSequence positive, DialogInterface.OnClickListener positiveListener,
            CharSequence negative, DialogInterface.OnClickListener negativeListener) {
        return showHintDialog(context, title, message, positive, positiveListener, negative, negativeListener,
                null, null, null, false);
    }

    /**
     * cancelOnTouchOutside: a touch outside the dialog cancels it.
     */
    public static AlertDialog showDialog(Context context, CharSequence title, CharSequence message,
            CharSequence positive, DialogInterface.OnClickListener positiveListener,
            CharSequence negative, DialogInterface.OnClickListener negativeListener,
            boolean cancelOnTouchOutside) {
        return showHintDialog(context, title, message, positive, positiveListener, negative, negativeListener,
                null, null, null, cancelOnTouchOutside);
    }

    /**
     * Builds and shows an alert dialog. A button whose text is null is left out; the back key
     * cancels the dialog and calls cancelListener.
     */
    public static AlertDialog showHintDialog(Context context, CharSequence title, CharSequence message,
            CharSequence positive, DialogInterface.OnClickListener positiveListener,
            CharSequence negative, DialogInterface.OnClickListener negativeListener,
            CharSequence neutral, DialogInterface.OnClickListener neutralListener,
            DialogInterface.OnCancelListener cancelListener, boolean cancelOnTouchOutside) {
        AlertDialog.Builder builder = new AlertDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if (positive != null) {
            builder.setPositiveButton(positive, positiveListener);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, negativeListener);
        }
        if (neutral != null) {
            builder.setNeutralButton(neutral, neutralListener);
        }
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        return dialog;
    }
}
