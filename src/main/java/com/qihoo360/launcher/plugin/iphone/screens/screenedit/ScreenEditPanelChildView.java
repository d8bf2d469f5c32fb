package com.qihoo360.launcher.plugin.iphone.screens.screenedit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.qihoo360.launcher.plugin.iphone.Launcher;

import java.util.List;

import unnamed.DragEndHandler;
import unnamed.SubPanelItem;
import unnamed.SubPanelLoader;
import unnamed.WidgetSubPanelItem;

/**
 * The screen-edit panel (id screen_edit_menu): a row of sub panel icons that scrolls sideways.
 * Icons are loaded off the UI thread by the sub panel and arrive here as message 0.
 */
public class ScreenEditPanelChildView extends HorizontalScrollView implements DragEndHandler {
    private final LinearLayout row;

    private final Handler handler = new PanelHandler(this);

    private Launcher launcher;

    private WidgetSubPanelItem subPanel;

    private View folderIcon;

    private boolean hidden = true;

    public ScreenEditPanelChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds the panel to the launcher and starts loading the widget sub panel.
     */
    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
        hidden = false;
        if (subPanel == null) {
            subPanel = new WidgetSubPanelItem(launcher, this);
            folderIcon = subPanel.createFolderIcon();
        }
        subPanel.activate();
        subPanel.startLoading(handler);
    }

    public Launcher getLauncher() {
        return launcher;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Reloads the icons of the sub panel, e.g. after a package change.
     */
    public void refreshSubPanel(SubPanelItem item) {
        if (!hidden && item == subPanel) {
            item.startLoading(handler);
        }
    }

    /**
     * Stops loading; results that arrive later are dropped.
     */
    public void pause() {
        hidden = true;
        if (subPanel != null && subPanel.loader != null) {
            subPanel.loader.cancel();
        }
    }

    public void hide() {
        pause();
        if (subPanel != null) {
            subPanel.deactivate();
        }
    }

    /**
     * Drops the sub panel and its icons; the next setLauncher builds them anew.
     */
    public void release() {
        hide();
        if (subPanel != null) {
            subPanel.onDeactivate();
            subPanel = null;
        }
        row.removeAllViews();
    }

    /**
     * A widget or folder dragged from the panel is a new item: the panel keeps its icon whatever
     * the drop did.
     */
    @Override
    public void onDropCompleted(View target, boolean success) {
    }

    @Override
    public void onDropBack(Object dragInfo) {
    }

    void showItems(SubPanelLoader loader) {
        if (hidden || loader.owner != subPanel || loader != subPanel.loader || loader.items == null) {
            return;
        }
        row.removeAllViews();
        row.addView(folderIcon);
        List<View> items = loader.items;
        synchronized (loader.owner) {
            for (View item : items) {
                if (item.getParent() != null) {
                    ((ViewGroup) item.getParent()).removeView(item);
                }
                row.addView(item);
            }
        }
    }

    /**
     * Message 0 carries a finished SubPanelLoader.
     */
    private static class PanelHandler extends Handler {
        final ScreenEditPanelChildView panel;

        PanelHandler(ScreenEditPanelChildView panel) {
            this.panel = panel;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                panel.showItems((SubPanelLoader) msg.obj);
            }
        }
    }
}
