package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the host-download query answers: where to fetch the host launcher, its file name and its
 * checksum.
 */
public class PluginLoader {
    final String url;
    final String fileName;
    private final String checksum;

    PluginLoader(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        url = o.getString("url");
        fileName = o.getString("fileName");
        checksum = o.getString("checksum");
    }

    public String getUrl() {
        return url;
    }

    public String getChecksum() {
        return checksum;
    }
}
