/*
 * Hosts a widget whose layout and code come from another installed package, found by name through
 * a package context. The constructor either inflates the layout named widgetName + "_widget", or
 * in error mode shows a placeholder and schedules a retry message. Lifecycle and screen events
 * reach the inflated root view by calling same-named public methods through reflection, so the
 * plugin needs no shared interface with the host. A plugin whose root is a TextView is shown as a
 * launcher icon that mirrors that view's text and top drawable.
 */
package com.qihoo360.launcher.plugin.iphone.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.apps.components.IconView;
import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.AnimationSpec;
import unnamed.DensityUtil;
import unnamed.DraggableView;
import unnamed.ErrorViewClickListener;
import unnamed.IconCache;
import unnamed.LauncherWidgetInfo;
import unnamed.ReloadHandler;

public class PluginWidgetView extends WidgetView implements View.OnClickListener, DraggableView {

    public String packageName;

    /**
     * Prefix for each resource looked up in the plugin package; with widgetName "w" the layout is
     * w_widget, the label w_label and the spans w_span_x and w_span_y.
     */
    protected String widgetName;

    /**
     * True when the view shows the error placeholder; contentView is then never inflated, so each
     * forwarding method checks this first.
     */
    private boolean errorMode = false;

    private View contentView;

    /**
     * Context of the plugin package, used for all resource lookups; in error mode it stays null if
     * the package cannot be opened.
     */
    private Context pluginContext;

    /**
     * Reflected methods keyed by method name alone, filled lazily by findMethod.
     */
    private final Map<String, Method> methodCache = new HashMap<String, Method>();

    /**
     * Receives the delayed retry message in error mode; created by the constructor when still
     * null.
     */
    private Handler retryHandler = null;

    private IconView iconView = null;

    /**
     * Null until first asked, then holds the plugin's bool resource so the lookup runs once; the
     * field below works the same way.
     */
    private Boolean screenInEventCache = null;

    private Boolean screenOutEventCache = null;

    public static Handler setRetryHandler(PluginWidgetView view, Handler handler) {
        view.retryHandler = handler;
        return handler;
    }

    /**
     * In normal mode a missing package throws NameNotFoundException to the caller. In error mode
     * that failure is swallowed and the placeholder is built anyway.
     */
    protected PluginWidgetView(Activity activity, String packageName, String widgetName,
            boolean errorMode, boolean scrollable) throws PackageManager.NameNotFoundException {
        super(activity, null, scrollable);
        this.packageName = packageName;
        this.widgetName = widgetName;
        this.errorMode = errorMode;
        if (!errorMode) {
            pluginContext = createPluginContext();
            initView();
        } else {
            try {
                pluginContext = createPluginContext();
            } catch (Exception e) {
                // nothing todo
            }
            View circularWidget = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.widgetview_error, null);

            addView(circularWidget);
            // Only subclasses whose isReloadable returns true make the placeholder clickable.
            if (isReloadable()) {
                circularWidget.setOnClickListener(new ErrorViewClickListener(this));
            }
            if (retryHandler == null) {
                retryHandler = new ReloadHandler(this);
            }
            // Posts message 0 to arrive 15000 ms (15 s) later; the handler decides what the retry
            // does.
            retryHandler.sendEmptyMessageDelayed(0, 15000L);
        }
    }

    /**
     * Builds the view in error mode, so the package need not load; returns null only if
     * construction still throws NameNotFoundException.
     */
    public static PluginWidgetView createPluginWidget(Activity activity,
            String packageName, String widgetName) {
        PluginWidgetView pluginWidget = null;
        try {
            pluginWidget = new PluginWidgetView(activity, packageName, widgetName, true, false);
        } catch (PackageManager.NameNotFoundException e) {
            // nothing todo
        }
        return pluginWidget;
    }

    public PluginWidgetView(Activity activity, String packageName, String widgetName, boolean scrollable)
            throws PackageManager.NameNotFoundException {
        this(activity, packageName, widgetName, false, scrollable);
    }

    public void initView() {
        contentView = inflateContentView();
        // A TextView root is not added itself. Its text and top drawable are copied into a
        // separately inflated icon view, and taps on that icon go to clickProxy.
        if (isTextWidget()) {
            iconView = (IconView) ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.toolwidget_settings_icon, this, false);
            iconView.initLayout();
            updateIconFromContent();
            setGravity(Gravity.CENTER_HORIZONTAL);
            iconView.setOnClickListener(clickProxy);
            // Taps on the container run onClick, which clicks the hidden text view and refreshes
            // the icon.
            setOnClickListener(this);

            addView(iconView);
        } else {
            setGravity(Gravity.CENTER);
            addView(contentView);
        }
    }

    protected boolean isReloadable() {
        return false;
    }

    public void onReload() {
    }

    public void setTextNameIconWidget(CharSequence text) {
        if (isTextWidget()) {
            iconView.setText(text);
        }
    }

    public CharSequence getIconText() {
        return isTextWidget() ? iconView.getText() : "";
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        if (contentView != null) {
            contentView.setOnLongClickListener(listener);
        }
    }

    /**
     * True for a TextView root, or for any non-error widget whose spans are both 1; folders and
     * the dock accept the widget only when this holds.
     */
    public boolean initClickListener() {
        boolean b = contentView instanceof TextView ? true : false;
        if (!b) {
            b = (!errorMode && (getSpanX() == 1) && (getSpanY() == 1)) ? true : false;
        }
        return b;
    }

    public boolean isTextWidget() {
        return contentView instanceof TextView && !errorMode;
    }

    public View getIconView() {
        return iconView;
    }

    @Override
    public String getLabel() {
        // Reads the plugin string widgetName + "_label"; error mode gives an empty label.
        return errorMode ? "" : getStringResource(widgetName + "_label");
    }

    @Override
    public int getSpanX() {
        // In error mode the saved item info gives the span. Otherwise the plugin integer
        // widgetName + "_span_x" is used, falling back to 1 when the lookup throws, for example
        // when the resource is missing.
        if (errorMode && getInfo() != null) {
            return getInfo().spanX;
        }
        int x = 1;
        try {
            x = getIntegerResource(widgetName + "_span_x");
        } catch (Exception e) {
            // nothing todo
        }
        return x;
    }

    @Override
    public int getSpanY() {
        // Same rule as getSpanX, using the saved spanY or the "_span_y" resource.
        if (errorMode && getInfo() != null) {
            return getInfo().spanY;
        }
        int y = 1;
        try {
            y = getIntegerResource(widgetName + "_span_y");
        } catch (Exception e) {
            // nothing todo
        }
        return y;
    }

    @Override
    public void onPause() {
        if (!errorMode) {
            // Calls onPause on the plugin root if it has a public no-argument method of that name;
            // if not, nothing happens.
            invokeMethod(findMethod(contentView.getClass(), "onPause"), contentView);
        }
    }

    @Override
    public void onResume() {
        if (!errorMode) {
            invokeMethod(findMethod(contentView.getClass(), "onResume"), contentView);
        }
    }

    @Override
    public void onAdded(boolean invokeByUser) {
        if (!errorMode) {
            invokeMethod(findMethod(contentView.getClass(), "onAdded", boolean.class), contentView, invokeByUser);
        }
    }

    @Override
    public void onRemoved(boolean invokeByUser) {
        if (!errorMode) {
            invokeMethod(findMethod(contentView.getClass(), "onRemoved", boolean.class), contentView, invokeByUser);
        }
    }

    @Override
    public void onDestroy() {
        if (!errorMode) {
            invokeMethod(findMethod(contentView.getClass(), "onDestroy"), contentView);
        }
    }

    @Override
    public void onScreenOn() {
        if (!errorMode) {
            invokeMethod(findMethod(contentView.getClass(), "onScreenOn"), contentView);
        }
    }

    @Override
    public void onScreenOff() {
        if (!errorMode) {
            invokeMethod(findMethod(contentView.getClass(), "onScreenOff"), contentView);
        }
    }

    @Override
    public void onCloseSystemDialogs() {
    }

    @Override
    public boolean needsScreenOutDelay() {
        if (!errorMode) {
            if (screenOutEventCache == null) {
                // A missing bool resource counts as false, and the result is cached after the
                // first read.
                screenOutEventCache = getBooleanResource(widgetName + "_handle_screen_out_event", false);
            }
            return screenOutEventCache;
        }
        return false;
    }

    @Override
    public boolean needsScreenInDelay() {
        if (!errorMode) {
            if (screenInEventCache == null) {
                screenInEventCache = getBooleanResource(widgetName + "_handle_screen_in_event", false);
            }
            return screenInEventCache;
        }
        return false;
    }

    @Override
    public void onScreenOutDelayed() {
        if (!errorMode) {
            invokeMethod(findMethod(contentView.getClass(), "onScreenOut"), contentView);
        }
    }

    @Override
    public void onScreenInDelayed() {
        if (!errorMode) {
            invokeMethod(findMethod(contentView.getClass(), "onScreenIn"), contentView);
        }
    }

    @Override
    public boolean applyTheme(String myTheme) {
        if (errorMode) {
            return false;
        }
        // Returns true whenever not in error mode, even when the plugin has no applyTheme method
        // or the call fails.
        invokeMethod(findMethod(
                contentView.getClass(), "applyTheme", String.class),
                contentView, myTheme);
        return true;
    }

    private View inflateContentView() {
        // If the layout name is absent, getIdentifier yields 0 and inflate throws
        // Resources.NotFoundException.
        int view = pluginContext.getResources().getIdentifier(widgetName + "_widget",
                "layout", packageName);
        // Inflating through the plugin context resolves the layout's resources and view classes
        // from the plugin package.
        contentView = ((LayoutInflater) pluginContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                view, null);
        return contentView;
    }

    private String getStringResource(String name) {
        int resid = pluginContext.getResources().getIdentifier(name, "string", packageName);
        return pluginContext.getString(resid);
    }

    private int getIntegerResource(String name) {
        int resid = pluginContext.getResources().getIdentifier(name, "integer", packageName);
        return pluginContext.getResources().getInteger(resid);
    }

    private boolean getBooleanResource(String name, boolean defaultValue) {
        Resources res = pluginContext.getResources();
        int resid = res.getIdentifier(name, "bool", packageName);
        // Unlike the string and integer helpers, a missing bool falls back to defaultValue instead
        // of throwing.
        return resid != 0 ? res.getBoolean(resid) : defaultValue;
    }

    private Context createPluginContext() throws PackageManager.NameNotFoundException {
        // The host's own package reuses mContext; any other package gets a context that includes
        // its code, so its view classes can be loaded.
        return mContext.getPackageName().equals(packageName) ? mContext
                : mContext.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE
                | Context.CONTEXT_IGNORE_SECURITY);
    }

    /**
     * Calls the plugin's public init(Long, Context) with the item id and the host context.
     */
    private void initPlugin(Context context, Long id) {
        invokeMethod(findMethod(
                contentView.getClass(), "init", Long.class, Context.class),
                contentView, id, context);
    }

    /**
     * Forces accessibility for the call and then restores it. Any failure, including an exception
     * thrown by the plugin method, is swallowed and gives null.
     */
    private Object invokeMethod(Method method, Object contentView, Object... params) {
        Object object = null;
        if (method != null) {
            try {
                boolean accessible = method.isAccessible();
                method.setAccessible(true);
                object = method.invoke(contentView, params);
                method.setAccessible(accessible);
            } catch (Exception ignored) {
            }
        }
        return object;
    }

    /**
     * Looks up a public method, including inherited ones, and caches it under its name. Later
     * calls with that name get the cached entry whatever class or parameter types they pass.
     * Returns null when the lookup fails.
     */
    private Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            if (methodCache.containsKey(name)) {
                return methodCache.get(name);
            } else {
                Method method = cls.getMethod(name, parameterTypes);
                if (method != null) {
                    methodCache.put(name, method);
                    return method;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public void init(LauncherWidgetInfo widgetInfo) {
        super.init(widgetInfo);
        if (!errorMode) {
            // Plugin init runs after the base init has stored the widget info, and boxes the model
            // id as Long to match the reflected signature.
            initPlugin(getContext(), Long.valueOf(widgetInfo.getModel().getId()));
        }
    }

    @Override
    public void onClick(View v) {
        // Forwards the tap to the hidden text view, then copies its text and top drawable again,
        // since the click may have changed them.
        if (isTextWidget()) {
            contentView.performClick();
            updateIconFromContent();
        }
    }

    @Override
    public boolean acceptByFolder() {
        return initClickListener();
    }

    @Override
    public boolean acceptByDockbar() {
        return initClickListener();
    }

    @Override
    public Drawable getIconDrawable() {
        // Uses the icon's top compound drawable. In error mode it falls back to the default
        // launcher icon; a normal widget that is not a text widget gives null.
        return iconView != null ? iconView.getCompoundDrawables()[1] : (errorMode ? new AnimationSpec(IconCache
                .getInstance(mContext).getDefaultIcon()) : null);
    }

    @Override
    public void handleClickMainVew(View v) {
        if (isTextWidget()) {
            contentView.performClick();
            updateIconFromContent();
        }
    }

    @Override
    public void onCellLayoutChanged(CellLayout parent, int cellX, int cellY) {
    }

    @Override
    public void setDropHighlight(boolean folder) {
        if (iconView != null) {
            if (folder) {
                // A drop onto a folder also switches the icon to image-only before highlighting.
                iconView.setShowImageOnly(true);
            }
            iconView.setDropHighlight(folder);
            invalidate();
        }
    }

    @Override
    public boolean isIconChanged() {
        return isTextWidget();
    }

    private void updateIconFromContent() {
        // contentView must be a TextView whose top drawable is a BitmapDrawable, or these casts
        // throw ClassCastException.
        TextView textView = (TextView) contentView;
        CharSequence text = textView.getText();
        Bitmap icon = DensityUtil.drawableToBitmap((BitmapDrawable) textView.getCompoundDrawables()[1], mContext, false);
        iconView.setIcon(new AnimationSpec(icon));
        iconView.setText(text);
    }

    @Override
    protected boolean isInterceptMode() {
        // A text widget with an icon never intercepts touches here, leaving them to the icon view;
        // every other case uses the base rule.
        return !isTextWidget() || iconView == null ? super
                .isInterceptMode() : false;
    }

    @Override
    public void showDeleteImage() {
        // A text widget shows the delete badge on its icon view; other widgets use the base badge.
        if (isTextWidget() && iconView != null) {
            iconView.showDeleteImage();
        } else {
            super.showDeleteImage();
        }
    }

    @Override
    public void hideDeleteImage(boolean fast) {
        if (isTextWidget() && iconView != null) {
            iconView.removeDeleteImage();
            // Registers this view as click listener again after the icon badge is removed.
            super.setOnClickListener(this);
        } else {
            super.hideDeleteImage(fast);
        }
    }

    @Override
    public boolean isClickedDeleteImage() {
        return isTextWidget() && iconView != null ? iconView.isClickedDeleteImage() : super
                .isClickedDeleteImage();
    }
}
