package unnamed;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the upgrade server (http://upgrade.launcher.example/versions), on 127.0.0.1 at a
 * free port. It knows the versions it is given with offer(). GET
 * /versions/&lt;package&gt;/&lt;versionCode&gt;/upgrade answers the newer version as JSON (URL and MD5 of
 * its APK), or 304 when the caller has it already; GET /files/&lt;package&gt;.apk sends the APK.
 */
public class UpgradeServer extends StubServer {
    private final Map<String, JSONObject> versions = new HashMap<String, JSONObject>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();

    public UpgradeServer() throws IOException {
        super("/");
    }

    /**
     * Offers version versionCode of the app; checksum null means the APK's own MD5.
     */
    public synchronized void offer(String packageName, String name, int versionCode, String versionName,
            byte[] apk, String checksum, boolean force) throws Exception {
        JSONObject app = new JSONObject();
        app.put("packageName", packageName);
        app.put("name", name);
        JSONObject o = new JSONObject();
        o.put("versionCode", versionCode);
        o.put("versionName", versionName);
        o.put("url", getUrl() + "/files/" + packageName + ".apk");
        o.put("checksum", checksum != null ? checksum : HashUtils.toHex(MessageDigest.getInstance("MD5").digest(apk)));
        o.put("releaseNotes", "Version " + versionName);
        o.put("forceUpgrade", force);
        o.put("app", app);
        versions.put(packageName, o);
        files.put(packageName + ".apk", apk);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        int status = 404;
        byte[] body = null;
        try {
            if (path.length == 5 && path[1].equals("versions") && path[4].equals("upgrade")) {
                JSONObject offered = versions.get(path[2]);
                status = 304;
                if (offered != null && offered.getInt("versionCode") > Integer.parseInt(path[3])) {
                    status = 200;
                    body = offered.toString().getBytes("UTF-8");
                }
            } else if (path.length == 3 && path[1].equals("files") && files.containsKey(path[2])) {
                status = 200;
                body = files.get(path[2]);
            }
        } catch (Exception e) {
            status = 500;
        }
        reply(exchange, status, body);
    }
}
