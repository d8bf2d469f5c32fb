package com.qihoo360.launcher.plugin.iphone.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.qihoo360.launcher.plugin.iphone.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceUtils;
import unnamed.WidgetListServer;

/**
 * The "more widgets" list from the widget server.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineWidgetTest {

    private static void settle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void listsOfferedWidgetsAndShowsErrorWhenServerIsGone() throws Exception {
        File offered = Files.createTempDirectory("widgets").toFile();
        Files.write(new File(offered, "net.qihoo.launcher.widget.weibo").toPath(), "Weibo".getBytes("UTF-8"));
        WidgetListServer server = new WidgetListServer(offered);
        PreferenceUtils.putValue(RuntimeEnvironment.getApplication(), "widget_server_url", server.getUrl());
        OnlineWidget activity = Robolectric.buildActivity(OnlineWidget.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            settle();
        }

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Weibo", list.getAdapter().getItem(0));

        server.stop();
        activity.findViewById(R.id.widget_online_error_refresh).performClick();
        View error = activity.findViewById(R.id.widget_online_error);
        for (int i = 0; i < 200 && error.getVisibility() != View.VISIBLE; i++) {
            settle();
        }
        assertEquals(View.VISIBLE, error.getVisibility());
    }
}
