/*
 * Placeholder bound to the widget id below, with an empty launch. Its static helpers return that
 * id and read the external-start flag from an Intent, giving false for a null intent or a missing
 * extra.
 */
package com.qihoo360.launcher.plugin.iphone.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboView extends AdWidgetView {

    public WeiboView(Activity activity) {
        super(activity, "net.qihoo.launcher.widget.weibo");
    }

    @Override
    public String getLabel() {
        return "AdWidgetWeiboView";
    }

    @Override
    public void launch() {
    }

    public static boolean isStartedFromExternalWeibo(Context context, Intent intent) {
        return intent != null && intent.getBooleanExtra("EXTRA_START_FROM_EXTERNAL_WEIBO", false);
    }

    public static String getWidgetId4() {
        return "net.qihoo.launcher.widget.weibo";
    }
}
