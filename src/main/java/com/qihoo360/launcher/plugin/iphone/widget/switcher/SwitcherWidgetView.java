/*
 * Runs the 4x1 switcher widget, where four fixed slots and an optional panel share one list of
 * resolvers, one per switcher type. The constructor creates the resolvers and binds the first four
 * to the slots. handleClick opens the panel, binds every resolver to a new panel item and appends
 * those items to views. Dismissing the panel trims views back to the four slots and binds the
 * resolvers to them again. Resolvers register while the widget is attached and unregister on
 * detach, and refresh redraws every entry of views, so it also covers the panel while it is open.
 */
package com.qihoo360.launcher.plugin.iphone.widget.switcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SwitcherCallback;
import unnamed.SwitcherOwnerClickListener;
import unnamed.SwitcherRefreshCallback;
import unnamed.SwitcherResolver;

/**
 * The 4x1 switcher widget. It shows the first four switchers; "more" opens a panel with all of
 * them, where a long press opens a switcher's settings page.
 */
public class SwitcherWidgetView extends WidgetView implements DialogInterface.OnDismissListener {

    /**
     * Slot order decides binding: resolver i goes to slot i. The length, 4, is also the panel's
     * row width and the number of views kept once the panel closes.
     */
    private static final int[] SLOT_IDS = {
            R.id.switcher_1, R.id.switcher_2, R.id.switcher_3, R.id.switcher_4
    };

    /**
     * The same resolver objects serve both the slots and the panel, so each one draws into
     * whichever view it was bound to last.
     */
    private final List<SwitcherResolver> resolvers = new ArrayList<SwitcherResolver>();

    /**
     * Indices 0 to 3 always hold the four slots; panel items come after them only while the panel
     * is open.
     */
    private final List<AbstractSwitcherView> views = new ArrayList<AbstractSwitcherView>();

    /**
     * One callback object is handed to every slot and every panel item.
     */
    private final SwitcherCallback refreshCallback = new SwitcherRefreshCallback(this);

    /**
     * Non-null only while the panel is showing; handleClick uses it to refuse to open a second
     * panel.
     */
    private Dialog detailDialog;

    public SwitcherWidgetView(Activity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.switcher_widget, this);
        for (Integer type : SwitcherResolver.getSwitcherTypes(activity)) {
            resolvers.add(SwitcherResolver.createResolver(activity, type));
        }
        for (int i = 0; i < SLOT_IDS.length; i++) {
            // The cast needs each slot id in switcher_widget to inflate to an AbstractSwitcherView
            // subclass.
            AbstractSwitcherView slot = (AbstractSwitcherView) findViewById(SLOT_IDS[i]);
            slot.setCallback(refreshCallback);
            views.add(slot);
        }
        // bindSlots reads resolvers 0 to 3, so it needs at least four switcher types; with fewer,
        // get(i) throws IndexOutOfBoundsException.
        bindSlots();
        findViewById(R.id.btn_switcher_more).setOnClickListener(new SwitcherOwnerClickListener(this));
    }

    private void bindSlots() {
        for (int i = 0; i < SLOT_IDS.length; i++) {
            resolvers.get(i).setView(views.get(i));
        }
    }

    /**
     * Opens the panel with every switcher, bound to the same resolvers as the widget.
     */
    public static void handleClick(SwitcherWidgetView view) {
        if (view.detailDialog != null) {
            return;
        }
        Dialog dialog = new Dialog(view.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.switcher_widget_detail);
        ViewGroup list = (ViewGroup) dialog.findViewById(R.id.switcher_detail_list);
        LayoutInflater inflater = LayoutInflater.from(view.activity);
        LinearLayout row = null;
        // A new row starts at every multiple of four. For example, 10 resolvers give rows of 4, 4
        // and 2.
        for (int i = 0; i < view.resolvers.size(); i++) {
            if (i % SLOT_IDS.length == 0) {
                row = new LinearLayout(view.activity);
                list.addView(row);
            }
            AbstractSwitcherView.ManagerSwitcherInnerView item = (AbstractSwitcherView.ManagerSwitcherInnerView) inflater
                    .inflate(R.layout.switcher_manage_inner_view, row, false);
            item.setCallback(view.refreshCallback);
            item.setLongClickEnabled(true);
            // Zero width with weight 1 splits a row evenly, so in a partial row of 2 each item
            // takes half the width.
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // From here until onDismiss, this resolver draws into the panel item instead of its
            // slot.
            view.resolvers.get(i).setView(item);
            view.views.add(item);
        }
        dialog.setOnDismissListener(view);
        view.detailDialog = dialog;
        // Panel items are drawn with their current states before the dialog shows.
        refresh(view);
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the field lets handleClick open a new panel.
        detailDialog = null;
        // Drops the panel items from the end until only the four slots remain.
        while (views.size() > SLOT_IDS.length) {
            views.remove(views.size() - 1);
        }
        // handleClick bound the first four resolvers to panel items, so they are bound back to
        // their slots here.
        bindSlots();
        refresh(this);
    }

    public static void refresh(SwitcherWidgetView view) {
        for (AbstractSwitcherView v : view.views) {
            v.updateState();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so a resolver is registered only while
        // the widget is attached.
        for (SwitcherResolver resolver : resolvers) {
            resolver.register();
        }
        refresh(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (SwitcherResolver resolver : resolvers) {
            resolver.unregister();
        }
    }

    @Override
    public String getLabel() {
        return getContext().getString(R.string.switcher_name);
    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 1;
    }

    @Override
    public void onAdded(boolean init) {
    }

    @Override
    public void onRemoved(boolean init) {
    }

    /**
     * Coming back from another screen (settings, installer, device admin): the screen lock
     * switcher finishes what it started, and every state is shown again.
     */
    @Override
    public void onResume() {
        // Each resolver gets the chance to finish work it started before the activity was left.
        for (SwitcherResolver resolver : resolvers) {
            resolver.onResume();
        }
        refresh(this);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onScreenOn() {
        refresh(this);
    }

    @Override
    public void onScreenOff() {
    }

    @Override
    public void onCloseSystemDialogs() {
        // dismiss runs onDismiss, which restores the slots.
        if (detailDialog != null) {
            detailDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Closing the panel on destroy keeps the dialog from outliving the widget.
        onCloseSystemDialogs();
    }
}
