/*
 * Holds a dialog's three button views, the Message paired with each, a Handler and a
 * DialogInterface, and exposes each field through a static getter that reads it from the
 * controller passed in.
 */
package com.qihoo360.launcher.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The buttons of a launcher dialog, with the message each sends when clicked, and the handler
 * that delivers them (AlertButtonClickListener).
 */
public class AlertController {

    private DialogInterface dialogInterface;
    private Handler handler;

    /**
     * Each button view pairs with the Message of the same role below; any field left unset stays
     * null, which its getter then returns.
     */
    private View positiveButton;
    private View negativeButton;
    private View neutralButton;
    private Message positiveMessage;
    private Message negativeMessage;
    private Message neutralMessage;

    /**
     * Reads the field straight off the given controller, so a null controller throws
     * NullPointerException.
     */
    public static View getPositiveButton(AlertController controller) {
        return controller.positiveButton;
    }

    public static View getNegativeButton(AlertController controller) {
        return controller.negativeButton;
    }

    public static View getNeutralButton(AlertController controller) {
        return controller.neutralButton;
    }

    /**
     * Returns the stored Message itself, not a copy, so every caller shares one object.
     */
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
}
