/*
 * Drives FeedbackActivity against a FeedbackServer object whose URL is stored in the
 * "feedback_server_url" preference before each test and which is stopped after each test. The
 * first test sends a message with a contact and checks the JSON the server received. The second
 * checks the length limit, the refusal of a blank message, and the failure path after the server
 * has been stopped.
 */
package com.qihoo360.launcher.plugin.iphone.support.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.FeedbackServer;
import unnamed.PreferenceUtils;

/**
 * The feedback form, sent to the feedback server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    private final Application app = RuntimeEnvironment.getApplication();
    private FeedbackServer server;

    @Before
    public void startServer() throws Exception {
        server = new FeedbackServer();
        // The activity reads its post address from this preference, so it has to be set before any
        // activity is built.
        PreferenceUtils.putValue(app, "feedback_server_url", server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void send(FeedbackActivity activity, String message) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.feedback_content)).setText(message);
        activity.findViewById(R.id.positive_button).performClick();
        // Waits up to LauncherStart.TICKS ticks and stops at the first toast, since a toast ends
        // every outcome here. Tests clear old toasts with ShadowToast.reset so the loop waits for
        // a new one.
        for (int i = 0; i < LauncherStart.TICKS && ShadowToast.getLatestToast() == null; i++) {
            LauncherStart.tick();
        }
    }

    @Test
    public void feedbackIsPostedWithDeviceAndContact() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.contact_content)).setText("me@example.com");

        send(activity, "Icons are too small");

        JSONObject feedback = server.getFeedbacks().get(0);
        assertEquals("Icons are too small", feedback.getString("message"));
        assertEquals("me@example.com", feedback.getString("contact"));
        assertEquals(app.getPackageName(), feedback.getString("appName"));
        // Besides the message and contact, the post carries the package name plus device and
        // performance objects, with at least model and appCount keys.
        assertTrue(feedback.getJSONObject("device").has("model"));
        assertTrue(feedback.getJSONObject("performance").has("appCount"));
        assertEquals(app.getString(R.string.feedback_msg_thanks), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longEmptyAndUnsentMessagesAreKeptBack() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText message = (EditText) activity.findViewById(R.id.feedback_content);
        // This is a string of 150 'x' characters. The field keeps 140 and shows the overflow
        // toast.
        message.setText(new String(new char[150]).replace('\0', 'x'));
        assertEquals(140, message.length());
        assertEquals(app.getString(R.string.feedback_input_overflow), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        send(activity, "   ");
        assertEquals(app.getString(R.string.feedback_not_be_empty), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // With the server stopped the post fails. The activity stays open, keeps the text under
        // the "feedback" key of the default preferences, and the server has received nothing.
        server.stop();
        send(activity, "Please add a dark theme");
        assertEquals(app.getString(R.string.feedback_msg_send_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("Please add a dark theme",
                PreferenceManager.getDefaultSharedPreferences(app).getString("feedback", null));
        assertTrue(server.getFeedbacks().isEmpty());
    }
}
