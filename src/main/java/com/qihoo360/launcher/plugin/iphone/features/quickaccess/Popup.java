/*
 * Builds and shows a full-screen popup window for Quick Access, keeping the open one in the static
 * current field. show dismisses any popup over the same host, builds a new one, shows it, selects
 * section 1 in the ActionSector and fills the ItemGrid, then posts tasks that open and refresh the
 * fan. A section change from the fan calls showSection, which asks that section for its items and
 * passes the shared handler. Tapping an item calls launch, which starts its intent and posts a
 * dismiss. onDismiss marks the popup disabled, drops pending handler work and clears current.
 */
package com.qihoo360.launcher.plugin.iphone.features.quickaccess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.R;

import java.util.ArrayList;

import unnamed.DensityUtil;
import unnamed.IconCache;
import unnamed.MostUsedSection;
import unnamed.PlaceholderItem;
import unnamed.PopupDismissTask;
import unnamed.PopupHandler;
import unnamed.QuickAccessSection;
import unnamed.RecentlyInstalledSection;
import unnamed.RecentlyUsedSection;
import unnamed.ScreenPoint;
import unnamed.SectorOpenTask;
import unnamed.SectorPositionCalculator;
import unnamed.SectorRefreshTask;
import unnamed.ShortcutData;
import unnamed.StatManager;

/**
 * The Quick Access popup over the home screen: a fan in the bottom-left corner with the sections
 * recently installed, most used and recently used (the array index is the section type), and up
 * to nine shortcuts of the chosen section around it. A tapped shortcut launches; a touch outside
 * closes the popup.
 */
public class Popup implements PopupWindow.OnDismissListener {
    /** The popup that is open, if any. */
    static Popup current;

    private final Activity host;
    /**
     * The array index of each section is its type, so showSection(1) picks the most used section;
     * the order must match the label order given to the ActionSector.
     */
    private final QuickAccessSection[] sections = {
            new RecentlyInstalledSection(), new MostUsedSection(), new RecentlyUsedSection()
    };
    /**
     * Given to the sections while they load and to the dismiss task; onDismiss empties its queue
     * so no late message reaches a closed popup.
     */
    private final PopupHandler handler = new PopupHandler(this);
    private final ActionSector actionSector;
    private final ItemGrid itemGrid;
    private final PopupWindow popupWindow;
    /**
     * Becomes true when the window is dismissed; others read it through isDisabled.
     */
    private boolean disabled;

    private Popup(Activity host) {
        this.host = host;
        int actionRadius = host.getResources().getDimensionPixelSize(R.dimen.quick_access_action_outer);
        int iconInner = host.getResources().getDimensionPixelSize(R.dimen.quick_access_icon_inner);
        int iconOuter = host.getResources().getDimensionPixelSize(R.dimen.quick_access_icon_outer);
        // Sets the ring radii on the shared SectorPositionCalculator, which ItemGrid.onLayout
        // reads, so it must run before the grid lays out.
        SectorPositionCalculator.setLayout(iconInner, iconOuter, 0);

        FrameLayout content = new FrameLayout(host);
        // The grid is added before the fan, so the fan's labels draw above the shortcuts.
        itemGrid = new ItemGrid(this);
        content.addView(itemGrid, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        actionSector = new ActionSector(host, this, new int[] {
                R.string.quick_access_newly_installed, R.string.quick_access_mostly_used,
                R.string.quick_access_recently_used
        }, actionRadius);
        content.addView(actionSector, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The window covers the whole screen, and the true argument makes it focusable so it
        // receives key events.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Semi-transparent black dims the home screen below the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
    }

    /**
     * Opens the popup over the host's window, on the most used section.
     */
    public static void show(Activity host) {
        // Any popup already open over this same host is closed first, so current never points at
        // two windows.
        dismiss(host);
        Popup popup = new Popup(host);
        current = popup;
        popup.popupWindow.showAtLocation(host.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        // Marks section 1, most used, in the fan and shows its items with animate false, so
        // nothing is tracked in the stats.
        ActionSector.getSelector(popup.actionSector).select(-1, 1);
        popup.showSection(1, false);
        // Both tasks are posted to the fan's message queue, so they run later on the main thread
        // rather than inside show.
        popup.actionSector.post(new SectorOpenTask(popup.actionSector));
        popup.actionSector.post(new SectorRefreshTask(popup.actionSector));
    }

    /**
     * Shows the items of a section; a section still loading answers later through the handler.
     */
    void showSection(int type, boolean animate) {
        // Only animated changes are tracked, so the opening call from show, which passes false, is
        // not counted.
        if (animate) {
            StatManager.trackQuickAccessSection(sections[type].getKey());
        }
        itemGrid.setItems(sections[type].getItems(host, handler), animate);
    }

    /**
     * An item without an intent does nothing and leaves the popup open; otherwise the dismiss is
     * posted through the handler rather than done at once.
     */
    void launch(ShortcutData item) {
        Intent intent = item.getIntent();
        if (intent != null) {
            host.startActivity(intent);
            handler.post(new PopupDismissTask(this, handler));
        }
    }

    @Override
    public void onDismiss() {
        // The popup is never reused after this, since show always builds a new one.
        disabled = true;
        handler.removeCallbacksAndMessages(null);
        // Another popup may already be current when this one's dismiss arrives, so current is
        // cleared only if it is still this popup.
        if (current == this) {
            current = null;
        }
    }

    public static boolean isShowing() {
        return current != null && current.popupWindow.isShowing();
    }

    /**
     * Closes the popup open over the given context, if any.
     */
    public static void dismiss(Context context) {
        // Compared by identity: a popup open over a different host is left open.
        if (current != null && current.host == context) {
            current.popupWindow.dismiss();
        }
    }

    public static boolean isDisabled(Popup popup) {
        return popup.disabled;
    }

    public static ActionSector.Selector getSectionSelector(Popup popup) {
        return ActionSector.getSelector(popup.actionSector);
    }

    public static ItemGrid getItemGrid(Popup popup) {
        return popup.itemGrid;
    }

    public static QuickAccessSection[] getSections(Popup popup) {
        return popup.sections;
    }

    public static Context getHostContext(Popup popup) {
        return popup.host;
    }

    public static boolean isShowing(Popup popup) {
        return popup.popupWindow.isShowing();
    }

    public static PopupWindow getPopupWindow(Popup popup) {
        return popup.popupWindow;
    }

    /**
     * The shortcuts of the shown section, placed on the two outer rings of the fan.
     */
    public static class ItemGrid extends FrameLayout implements View.OnClickListener {
        private final Popup popup;

        ItemGrid(Popup popup) {
            super(popup.host);
            this.popup = popup;
        }

        public void setItems(ArrayList<ShortcutData> items, boolean animate) {
            removeAllViews();
            // One icon size serves every item. Normal items get a label width of 1.5 icons, for
            // example 144 px for a 96 px icon, while placeholders keep their natural width.
            int size = DensityUtil.getIconSize(getContext());
            IconCache iconCache = IconCache.getInstance(getContext());
            for (ShortcutData item : items) {
                // Placeholders carry their own icon, and other items load theirs through the
                // shared icon cache.
                Drawable icon = item instanceof PlaceholderItem ? ((PlaceholderItem) item).getIcon()
                        : item.loadDisplayIcon(iconCache);
                TextView view = new TextView(getContext());
                view.setText(item.getTitle());
                view.setTextColor(Color.WHITE);
                view.setGravity(Gravity.CENTER_HORIZONTAL);
                view.setSingleLine();
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getIconTextSize(getContext()));
                if (!(item instanceof PlaceholderItem)) {
                    view.setWidth(size * 3 / 2);
                }
                if (icon != null) {
                    icon.setBounds(0, 0, size, size);
                    view.setCompoundDrawables(null, icon, null, null);
                    // Animated icons are started here, since nothing else in this code starts
                    // them.
                    if (icon instanceof Animatable) {
                        ((Animatable) icon).start();
                    }
                }
                view.setTag(item);
                view.setOnClickListener(this);
                addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            // Fades the whole grid from transparent to opaque over 200 ms.
            if (animate) {
                setAlpha(0.0f);
                animate().alpha(1.0f).setDuration(200);
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int count = getChildCount();
            int height = bottom - top;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                // Child i of count is placed by the shared calculator, and y is flipped because
                // the point is measured upward from the bottom. For example, a point 300 px up in
                // a 1000 px tall grid centers the child at y 700.
                ScreenPoint p = SectorPositionCalculator.getPosition(i, count, true);
                int x = p.x - child.getMeasuredWidth() / 2;
                int y = height - p.y - child.getMeasuredHeight() / 2;
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }

        @Override
        public void onClick(View v) {
            // The tag set in setItems carries the item that is launched.
            popup.launch((ShortcutData) v.getTag());
        }
    }
}
