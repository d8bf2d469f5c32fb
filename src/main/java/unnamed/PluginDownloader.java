package unnamed;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asks the download server where to fetch a package, and names the file it is saved to under the
 * plugin directory. The server is https://plugin.launcher.example unless the preference
 * plugin_server_url names another.
 */
public class PluginDownloader {
    static final String SERVER_URL = "https://plugin.launcher.example";

    /**
     * Null when the server offers no download for the package.
     */
    public static PluginLoader query(Context context, String packageName, String appId) throws Exception {
        String server = PreferenceUtils.getValue(context, "plugin_server_url", SERVER_URL);
        HttpClient client = HttpUtils.createClient();
        HttpGet request = (HttpGet) HttpUtils.createRequest(context,
                String.format("%s/downloads/%s?appid=%s", server, packageName, appId), true, true);
        HttpResponse response = client.execute(request);
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode == HttpStatus.SC_NOT_FOUND) {
            request.abort();
            return null;
        }
        if (statusCode != HttpStatus.SC_OK) {
            request.abort();
            throw new IOException("Error response status code:" + statusCode);
        }
        InputStream in = HttpUtils.getContent(response);
        try {
            return new PluginLoader(IoUtils.readString(in));
        } finally {
            in.close();
        }
    }

    public static String getFileName(PluginLoader loader) {
        return loader.fileName;
    }

    public static String getFilePath(PluginLoader loader) {
        return PluginPrefs.getPluginFile(loader.fileName).getAbsolutePath();
    }
}
