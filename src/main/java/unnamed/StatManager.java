/*
 * Static front for usage statistics and crash reporting, built on one shared StatTracker. init
 * must run first: it creates and configures the tracker, chains a default uncaught exception
 * handler that calls reportCrash, and finally clears the enabled flag. Almost every track method
 * returns false without logging while the tracker is null or enabled is false. Among the methods
 * that log, only trackAppStart and reportCrash skip the enabled check. The daily and weekly
 * throttles keep their timestamps both in an in-memory map and in preferences.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatManager {
    /**
     * Used both as the preference key and as the key in lastTrackedTimes for the weekly state
     * stat.
     */
    private static final String KEY_STATE_STAT_TIMESTAMP = "KEY_STATE_STAT_TIMESTAMP";

    private static final String KEY_STAT_ENABLED = "KEY_STAT_ENABLED";

    /**
     * Prepended to a start key to form its preference key, for example STAT_START_PREFIX_start.
     */
    private static final String STAT_START_PREFIX = "STAT_START_PREFIX_";
    private static final String MST_STAT_START_ONCE = "start";

    /**
     * Null until init runs; the track and report methods check it and do nothing before then.
     */
    private static StatTracker tracker;

    /**
     * In-memory copy of the last send times. It is read before preferences, so repeat checks
     * within one process skip the stored value.
     */
    private static Map<String, Long> lastTrackedTimes = new HashMap<String, Long>();

    // control flags
    private static boolean enabled = true;

    /**
     * synchronized, so concurrent first calls create only one tracker. Any later call returns at
     * once and leaves the configuration and crash handler untouched.
     */
    public static synchronized void init(Context context) {
        if (tracker != null) {
            return;
        }
        tracker = StatTracker.getInstance(context);

        tracker.setMaxLogs(4);
        tracker.setSessionTimeout(0);
        // The API URL comes from the stat_server_url preference, with a built-in default.
        tracker.setApiUrl(PreferenceUtils.getValue(context, "stat_server_url",
                "http://statistics.mobile.example/api"));
        tracker.setPageUrl("http://s.example/box/c.html?para=");

        // Crashes of any thread are reported before the previous handler ends the process.
        final Context app = context.getApplicationContext();
        // The current default handler is captured before it is replaced, so each crash is still
        // passed on to it after being reported.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                reportCrash(app, e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });

        // From here on, the methods guarded by enabled return false without logging.
        enabled = false;
    }

    /**
     * Not guarded by enabled: logs one start value per calendar day. The time is recorded in
     * memory and preferences only when logValue succeeds, so a failed attempt is retried on the
     * next call.
     */
    public static boolean trackAppStart(Context context) {
        boolean ret = false;
        if (tracker == null) {
            return ret;
        }
        if (isStartedToday(context, MST_STAT_START_ONCE) == false) {
            ret = tracker.logValue("start", 0, "");
            if (ret) {
                long now = System.currentTimeMillis();
                lastTrackedTimes.put(MST_STAT_START_ONCE, now);
                PreferenceUtils.putLong(context, STAT_START_PREFIX + MST_STAT_START_ONCE,
                        now);
            }
        }
        return ret;
    }

    public static boolean trackWidgetAdded(WidgetView widget) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("widget.added", widget.getClass().getName(), 1);
        return ret;
    }

    public static boolean trackSystemWidgetAdded() {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("widget.added", "systemWidget", 1);
        return ret;
    }

    public static boolean trackWidgetRemoved(WidgetView widget) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("widget.removed", widget.getClass().getName(), 1);
        return ret;
    }

    public static boolean trackMobileSafe(boolean succ) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        if (succ) {
            ret = tracker.logEvent("360.mobileSafe", "available", 1);
        } else {
            ret = tracker.logEvent("360.mobileSafe", "unavailable", 1);
        }
        return ret;
    }

    public static boolean trackWeatherWidget(String action) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("weather.widget", action, 1);
        return ret;
    }

    public static boolean trackClockWidget(String action) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("clock.widget", action, 1);
        return ret;
    }

    public static boolean trackTaskWidgetClick() {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("task.widget", "click", 1);
        return ret;
    }

    public static boolean trackThemeClick(String element) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("theme.click", element, 1);
        return ret;
    }

    public static boolean trackThemeApply(String name, String packageName) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        // A null package becomes 0, so the name Dark with no package gives the action Dark-0.
        String act = name + "-" + (packageName == null ? "0" : packageName);
        ret = tracker.logEvent("theme.apply", act, 1);
        return ret;
    }

    public static boolean trackNewFromTheme(String name, String packageName) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        String act = name + "-" + (packageName == null ? "0" : packageName);
        ret = tracker.logEvent("launcher.newFromTheme", act, 1);
        return ret;
    }

    public static boolean trackSettingsClick(String element) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("settings.click", element, 1);
        return ret;
    }

    /**
     * True when the first occurrence of subStr starts before index n. With n of 300, a match at
     * 250 counts and a match at 300 does not.
     */
    private static boolean containsWithin(String s, String subStr, int n) {
        int u = s.indexOf(subStr);
        return (u >= 0 && u < n);
    }

    /**
     * Builds a text trace of e followed by the trace of each cause in turn, logs it and hands it
     * to ErrorSink. It then sends a shortened copy through the tracker as a crash report. Does
     * nothing for a null throwable or before init.
     */
    public static void reportCrash(Context context, Throwable e) {
        if (e == null || tracker == null) {
            return;
        }
        try {
            int maxE = 300;
            JSONObject report = new JSONObject();
            StringWriter stackTrace = new StringWriter();
            PrintWriter writer = new PrintWriter(stackTrace);
            e.printStackTrace(writer);
            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(writer);
                cause = cause.getCause();
            }
            writer.close();

            final String unexpectedTrace = stackTrace.toString();
            Log.e("Launcher.StatManager", "Unexpected exception caught in handler: "
                    + unexpectedTrace);

            ErrorSink.writeLog(context, unexpectedTrace);

            // A trace with one of these markers in its first 300 characters keeps 1200 characters
            // instead of 300.
            int w = 300;
            if (containsWithin(unexpectedTrace, "doInBackground()", w)) {
                maxE = 1200;
            } else if (containsWithin(unexpectedTrace,
                    "android.view.inputmethod.InputMethodManager", w)) {
                maxE = 1200;
            } else if (containsWithin(unexpectedTrace,
                    "android.app.ActivityThread.releaseProvider", w)) {
                maxE = 1200;
            } else if (containsWithin(unexpectedTrace,
                    "android.app.LoadedApk$ReceiverDispatcher$Args.run", w)) {
                maxE = 1200;
            }

            StringBuilder truncatedTrace = null;
            // Truncation keeps the first maxE characters, so a 900-character trace with no marker
            // keeps 300.
            if (unexpectedTrace.length() > maxE) {
                truncatedTrace = new StringBuilder(unexpectedTrace.substring(0, maxE));
            } else {
                truncatedTrace = new StringBuilder(unexpectedTrace);
            }
            // If the kept part holds no frame of the first package prefix, the first frame of that
            // prefix anywhere in the full trace is appended. If there is none, the first frame of
            // the second prefix is appended instead.
            if (truncatedTrace.indexOf("at com.qihoo360.launcher.plugin.iphone") < 0) {
                // append a relevant line
                String relevantLine = null;
                int scanFrom = unexpectedTrace.indexOf("at com.qihoo360.launcher.plugin.iphone");
                String match = null;
                if (scanFrom < 0) {
                    match = "at net.qihoo.launcher";
                    scanFrom = unexpectedTrace.indexOf("at net.qihoo.launcher");
                } else {
                    match = "at com.qihoo360.launcher.plugin.iphone";
                }
                if (scanFrom >= 0) {
                    // begin points at the newline before the frame, so the slice keeps the frame's
                    // indentation and starts with a newline. A frame on the first line starts at
                    // 0.
                    int begin = unexpectedTrace.lastIndexOf("\n", scanFrom);
                    if (begin < 0) {
                        begin = 0;
                    }
                    // Searching after the matched text finds the end of that same frame line. With
                    // no later newline, the slice runs to the end of the trace.
                    int end = unexpectedTrace.indexOf("\n", scanFrom + match.length());
                    if (end < 0) {
                        end = unexpectedTrace.length();
                    }
                    relevantLine = unexpectedTrace.substring(begin, end);
                }
                if (relevantLine != null) {
                    truncatedTrace.append("\n").append(relevantLine);
                }
            }

            report.put("stackTrace", truncatedTrace.toString());
            tracker.logReport("crash", 3, 2, report);

        } catch (Throwable t) {
            Log.e("Launcher.StatManager", "Error while retrieving stack trace", t);
        }
    }

    /**
     * True only when the stored time falls on today's year, month and day in the device's default
     * time zone; a missing or non-positive time gives false. For example, 23:50 yesterday is not
     * today even if only ten minutes have passed.
     */
    public static boolean isStartedToday(Context context, String key) {
        boolean ret = false;
        Long time = lastTrackedTimes.get(key);
        if (time == null) {
            time = PreferenceUtils.getLong(context, STAT_START_PREFIX + key, -1L);
        }
        if (time > 0) {
            Calendar last = Calendar.getInstance();
            last.setTimeInMillis(time);

            Calendar now = Calendar.getInstance();

            ret = (now.get(Calendar.YEAR) == last.get(Calendar.YEAR));
            ret = ret && (now.get(Calendar.MONTH) == last.get(Calendar.MONTH));
            ret = ret && (now.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH));
        }
        return ret;
    }

    /**
     * Returns true and records now as the send time in three cases: no time is stored, the stored
     * time lies in the future, or more than 604,800,000 ms (7 days) have passed. The week restarts
     * at this call whether or not anything is sent.
     */
    public static boolean shouldSendStateStat(Context context) {
        boolean ret = false;

        Long time = lastTrackedTimes.get(KEY_STATE_STAT_TIMESTAMP);
        if (time == null) {
            time = PreferenceUtils.getLong(context, KEY_STATE_STAT_TIMESTAMP, -1L);
        }

        long now = System.currentTimeMillis();
        // resend after one week (in milliseconds)
        if (time <= 0 || time > now || now - time > 604800000L) {
            ret = true;
            // update the send time
            lastTrackedTimes.put(KEY_STATE_STAT_TIMESTAMP, now);
            PreferenceUtils.putLong(context, KEY_STATE_STAT_TIMESTAMP, now);
        }

        return ret;
    }

    /**
     * Reads the stored KEY_STAT_ENABLED preference, which is separate from the enabled field that
     * the track methods check.
     */
    public static boolean isStatEnabled(Context context) {
        boolean val = PreferenceUtils.getBoolean(context, KEY_STAT_ENABLED);

        return val;
    }

    public static boolean trackSwitcherWidget(String action) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("switcher.widget", action, 1);
        return ret;
    }

    public static boolean trackSwitcherSettings(String element) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("switcher.widget.settings", element, 1);
        return ret;
    }

    public static boolean trackFolderCreation(String trigger) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("folder.creation", trigger, 1);
        return ret;
    }

    public static boolean trackChangeWallpaperEntry(String action) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("changewallpaper.entry", action, 1);
        return ret;
    }

    public static boolean trackChangeRingtoneEntry(String action) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("changeringtone.entry", action, 1);
        return ret;
    }

    public static boolean trackChangeEffectEntry(String action) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("changeeffect.entry", action, 1);
        return ret;
    }

    public static boolean trackMenuType(String action) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("menu.type", action, 1);
        return ret;
    }

    public static boolean trackScreenEditEntry(String action) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("screenedit.entry", action, 1);
        return ret;
    }

    /**
     * Logged as a value under status. plus the name; a null value is sent as the text null.
     */
    public static boolean trackStatus(String statusName, Object statusValue) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        if (statusValue == null) {
            statusValue = "null";
        }
        ret = tracker.logValue("status." + statusName, 0, statusValue.toString());
        return ret;
    }

    public static boolean trackResettleWorkspaceFunc(String func) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("resettleWorkspace.func", func, 1);
        return ret;
    }

    public static boolean trackResettleWorkspaceAccept(String func, boolean accept) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        // The function name becomes part of the event name. For example, func sort with accept
        // false logs resettleWorkspace.func.sort with action deny.
        ret = tracker.logEvent("resettleWorkspace.func." + func, accept ? "accept" : "deny", 1);
        return ret;
    }

    public static boolean trackQuickAccessEntry(String action) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("quickaccess.entry", action, 1);
        return ret;
    }

    public static boolean trackHideAppsEntry(String tag, int count) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        // Unlike most track methods, this one passes the caller's count to logEvent instead of the
        // fixed 1.
        ret = tracker.logEvent("hideapps.entry", tag, count);
        return ret;
    }

    public static boolean trackCleanerWhitelistEntry(String tag, int count) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("cleanerwhitelist.entry", tag, count);
        return ret;
    }

    public static boolean trackQuickAccessSection(String action) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        ret = tracker.logEvent("quickaccess.section", action, 1);
        return ret;
    }

    /**
     * Goes through trackStatus, so it logs nothing unless the tracker exists and enabled is true.
     * <NONE> is sent when no default launcher is found.
     */
    public static void reportDefaultLauncher(Context context) {
        ResolveInfo inf = StorageUtils.getDefaultLauncher(context);
        if (inf == null) {
            trackStatus("defaultlauncher", "<NONE>");
        } else {
            trackStatus("defaultlauncher", inf.activityInfo.packageName);
        }
    }

    /**
     * Each item writes its fields into a fresh JSONObject through its JSON writer. An item that
     * throws is left out, and an empty list gives [].
     */
    public static String serializeItems(List<? extends BaseItemInfo> items) {
        JSONArray ja = new JSONArray();

        for (BaseItemInfo item : items) {
            try {
                JSONObject o = new JSONObject();
                item.getJsonWriter().onJsonReceived(o);

                ja.put(o);
            } catch (Exception e) {
            }
        }

        return ja.toString();
    }

    public static boolean trackHideStatusbar(boolean hide) {
        boolean ret = false;
        if (tracker == null || enabled == false) {
            return ret;
        }
        // The flag is sent as the text true or false.
        ret = tracker.logEvent("settings.hideStatusbar", "" + hide, 1);
        return ret;
    }
}
