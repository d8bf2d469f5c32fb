/*
 * Posts usage logs to a configured URL as JSON, one request per log call, carrying every log still
 * held from failed posts. A single instance is shared through getInstance, and create and send are
 * synchronized on it, so the session fields and the pending list change under one lock. The URLs,
 * maxLogs and session timeout must be set before logging; each log method builds a log with
 * create, adds its own fields through put, then calls send.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends usage logs to the statistics server: each log is posted at once, as JSON, with those
 * that could not be sent before (at most maxLogs of them are kept).
 */
public class StatTracker {

    private static StatTracker instance;

    private final Context context;
    /**
     * Logs not yet taken by the server, oldest first; cleared only on a 200 reply.
     */
    private final List<JSONObject> pending = new ArrayList<JSONObject>();
    private int maxLogs = 10;
    private int sessionTimeout;
    /**
     * Start time of the current session in ms; it begins at construction and moves only in create.
     */
    private long session;
    /**
     * Time of the previous log; 0 before the first, so with a timeout set the first log always
     * starts a new session.
     */
    private long lastLogTime;
    private String apiUrl;
    private String pageUrl;

    private StatTracker(Context context) {
        // Holds the application context where there is one, so the singleton does not keep an
        // activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        session = System.currentTimeMillis();
    }

    public static synchronized StatTracker getInstance(Context context) {
        if (instance == null) {
            instance = new StatTracker(context);
        }
        return instance;
    }

    public void setMaxLogs(int maxLogs) {
        this.maxLogs = maxLogs;
    }

    /**
     * Seconds without a log after which the next log starts a new session; 0 keeps one session
     * for the process.
     */
    public void setSessionTimeout(int seconds) {
        this.sessionTimeout = seconds;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    /**
     * The page that shows what is sent; it goes along with each post.
     */
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public boolean logValue(String name, int value, String text) {
        JSONObject log = create("value", name);
        put(log, "value", value);
        // A null text leaves the "text" key out, as org.json removes a key put with null.
        put(log, "text", text);
        return send(log);
    }

    public boolean logEvent(String category, String label, int value) {
        JSONObject log = create("event", category);
        put(log, "label", label);
        put(log, "value", value);
        return send(log);
    }

    public boolean logReport(String name, int level, int type, JSONObject report) {
        JSONObject log = create("report", name);
        put(log, "level", level);
        put(log, "type", type);
        put(log, "report", report);
        return send(log);
    }

    private synchronized JSONObject create(String kind, String name) {
        long now = System.currentTimeMillis();
        // A new session starts after a gap longer than the timeout: with 1800 s, a log 31 minutes
        // after the last one gets a fresh session time, one 29 minutes after keeps the old one.
        if (sessionTimeout > 0 && now - lastLogTime > sessionTimeout * 1000L) {
            session = now;
        }
        lastLogTime = now;
        JSONObject log = new JSONObject();
        put(log, "kind", kind);
        put(log, "name", name);
        put(log, "time", now);
        put(log, "session", session);
        return log;
    }

    /**
     * Failures to put are dropped, so a bad value only leaves that key out of the log.
     */
    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
        }
    }

    /**
     * True when the server took the log (and any kept before it).
     */
    private synchronized boolean send(JSONObject log) {
        pending.add(log);
        // The new log is added before trimming, so the oldest go first: with maxLogs 10 and 10
        // held, the eleventh drops the first. A maxLogs of 0 drops even the new log and posts an
        // empty list.
        while (pending.size() > maxLogs) {
            pending.remove(0);
        }
        try {
            JSONObject body = new JSONObject();
            body.put("app", context.getPackageName());
            // The device id is hashed before it is sent.
            body.put("device", HashUtils.hash(String.valueOf(DeviceInfo.getDeviceId(context))));
            body.put("page", pageUrl);
            body.put("logs", new JSONArray(pending));
            HttpPost post = (HttpPost) HttpUtils.createRequest(context, apiUrl, false, false);
            post.setEntity(new StringEntity(body.toString(), "UTF-8"));
            post.setHeader("Content-Type", "application/json; charset=UTF-8");
            HttpResponse response = HttpUtils.createClient().execute(post);
            // Any reply other than 200 keeps the pending logs for the next send; the next log call
            // sends them again with its own.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                pending.clear();
                return true;
            }
        } catch (Exception e) {
            // Network and JSON failures are only logged; the caller learns of them from the false
            // result.
            Log.w("Launcher.StatTracker", "Cannot send logs: " + e);
        }
        return false;
    }
}
