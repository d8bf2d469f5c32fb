package com.qihoo360.launcher.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import unnamed.AlertButtonClickListener;

/**
 * The buttons of a launcher dialog: a click sends the button's message, whose target calls the
 * button's listener, and then dismisses the dialog.
 */
public class AlertController {

    private final DialogInterface dialogInterface;
    private final Handler handler;

    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;
    private Message positiveMessage;
    private Message negativeMessage;
    private Message neutralMessage;

    public AlertController(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
        this.handler = new ButtonHandler();
    }

    /**
     * Binds one of the dialog's buttons (DialogInterface.BUTTON_*) to its listener, which may be
     * null for a button that only dismisses.
     */
    public void setButton(int whichButton, Button button, DialogInterface.OnClickListener listener) {
        Message message = listener == null ? null : handler.obtainMessage(whichButton, listener);
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveButton = button;
                positiveMessage = message;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeButton = button;
                negativeMessage = message;
                break;
            default:
                neutralButton = button;
                neutralMessage = message;
                break;
        }
        button.setOnClickListener(new AlertButtonClickListener(this));
    }

    public static View getPositiveButton(AlertController controller) {
        return controller.positiveButton;
    }

    public static View getNegativeButton(AlertController controller) {
        return controller.negativeButton;
    }

    public static View getNeutralButton(AlertController controller) {
        return controller.neutralButton;
    }

    public static Message getPositiveMessage(AlertController controller) {
        return controller.positiveMessage;
    }

    public static Message getNegativeMessage(AlertController controller) {
        return controller.negativeMessage;
    }

    public static Message getNeutralMessage(AlertController controller) {
        return controller.neutralMessage;
    }

    public static Handler getMessageHandler(AlertController controller) {
        return controller.handler;
    }

    public static DialogInterface getDialogInterface(AlertController controller) {
        return controller.dialogInterface;
    }

    /**
     * Message 1 dismisses the dialog in obj; a button's message calls its listener.
     */
    private final class ButtonHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ((DialogInterface) msg.obj).dismiss();
            } else {
                ((DialogInterface.OnClickListener) msg.obj).onClick(dialogInterface, msg.what);
            }
        }
    }
}
