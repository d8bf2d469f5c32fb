package com.qihoo360.launcher.plugin.iphone.widget.switcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.R;

import unnamed.SwitcherCallback;
import unnamed.SwitcherClickListener;
import unnamed.SwitcherResolver;

/**
 * A view that shows one switcher's state. updateState shows the resolver's state at once; refresh
 * asks the owner, when there is one, to refresh all of its switchers.
 */
public abstract class AbstractSwitcherView extends LinearLayout {

    public SwitcherResolver resolver;

    private SwitcherCallback callback;

    public AbstractSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResolver(SwitcherResolver resolver) {
        this.resolver = resolver;
    }

    public void setCallback(SwitcherCallback callback) {
        this.callback = callback;
    }

    public abstract void updateState();

    public void refresh() {
        if (callback != null) {
            callback.requestRefresh();
        } else {
            updateState();
        }
    }

    /**
     * Icon over name. A tap toggles the switcher; after it the view takes no tap until its state
     * is shown again. With long press enabled, a long press opens the switcher's settings page.
     */
    public static class ManagerSwitcherInnerView extends AbstractSwitcherView implements
            View.OnLongClickListener {
        private ImageView button;
        private TextView text;
        private boolean actionLocked = false;

        public ManagerSwitcherInnerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public static boolean isActionLocked(ManagerSwitcherInnerView view) {
            return view.actionLocked;
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            button = (ImageView) findViewById(R.id.switcher_button);
            text = (TextView) findViewById(R.id.switcher_text);
            setOnClickListener(new SwitcherClickListener(this));
        }

        public void setLongClickEnabled(boolean enabled) {
            setOnLongClickListener(enabled ? this : null);
            setLongClickable(enabled);
        }

        @Override
        public boolean performClick() {
            boolean handled = super.performClick();
            actionLocked = resolver != null;
            return handled;
        }

        @Override
        public void setResolver(SwitcherResolver resolver) {
            super.setResolver(resolver);
            text.setText(resolver.getLabelResource());
        }

        @Override
        public void updateState() {
            actionLocked = false;
            if (resolver != null) {
                button.setImageResource(resolver.getSwitchState(getContext()));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (resolver != null && resolver.isAvailable(getContext())) {
                resolver.startTarget(getContext());
            }
            return true;
        }
    }
}
