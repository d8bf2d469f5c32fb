package unnamed;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * Fetches a file over HTTP for a DownloadTask.
 */
public class HttpDownloader {

    /**
     * Sends the GET request; the caller reads the body.
     */
    public HttpResponse open(Context context, String url) throws IOException {
        return HttpUtils.createClient().execute(HttpUtils.createRequest(context, url, true, false));
    }
}
