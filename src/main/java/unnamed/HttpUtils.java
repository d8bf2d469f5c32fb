package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * HTTP requests to the launcher's servers.
 */
public final class HttpUtils {

    private static final int TIMEOUT = 20000;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A client with 20 s connect and read timeouts.
     */
    public static HttpClient createClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        return new DefaultHttpClient(params);
    }

    /**
     * A GET (get true) or POST request that names the app and its version; with gzip, the
     * answer may come compressed (getContent undoes it).
     */
    public static HttpRequestBase createRequest(Context context, String url, boolean get, boolean gzip) {
        HttpRequestBase request = get ? new HttpGet(url) : new HttpPost(url);
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        HttpProtocolParams.setUserAgent(request.getParams(), context.getPackageName() + "/" + version);
        if (gzip) {
            request.addHeader("Accept-Encoding", "gzip");
        }
        return request;
    }

    /**
     * The body of the answer, uncompressed when the server sent it gzipped.
     */
    public static InputStream getContent(HttpResponse response) throws IOException {
        InputStream in = response.getEntity().getContent();
        Header encoding = response.getFirstHeader("Content-Encoding");
        if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
            in = new GZIPInputStream(in);
        }
        return in;
    }
}
