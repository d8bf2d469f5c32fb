/*
 * Downloads a URL into a file on its own thread and reports the outcome to a DownloadCallback and
 * an optional DownloadListener. start calls onStart on both from the calling thread. run then
 * downloads, verifies the checksum when one is given, deletes the file on any error, cancels the
 * progress notification and posts finish to the main looper. While bytes arrive, showProgress
 * updates a notification keyed by id and posts onProgress to the main thread. setListener,
 * setClickIntent and setId take effect only if called before start.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.launcher.plugin.iphone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/**
 * Downloads one file into its place on a background thread, shows the progress as a notification
 * and checks the file against its MD5 checksum. The callback and the listener hear of the start
 * and the end on the main thread. Error codes: 1 the file cannot be created, 2 no connection,
 * 3 the server refused, 5 the file cannot be written, 7 the checksum does not match.
 */
public class DownloadTask implements Runnable {

    private static final String TAG = "Launcher.DownloadTask";
    private static final String CHANNEL = "download";

    private final Context context;
    private final String name;
    private final File file;
    private final String url;
    private final String checksum;
    private final HttpDownloader downloader;
    private final DownloadCallback callback;
    /**
     * Bound to the main looper, so callbacks posted from the worker thread run on the UI thread,
     * whichever thread built the task.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private DownloadListener listener;
    private Intent clickIntent;
    /**
     * Stays 0 unless setId is called; it is both the notification id and the PendingIntent request
     * code.
     */
    private int id;

    public DownloadTask(Context context, String name, File file, String url, String checksum,
            HttpDownloader downloader, DownloadCallback callback) {
        // Keeps the application context when there is one, so the task does not hold on to an
        // activity for the length of the download.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
        this.file = file;
        this.url = url;
        this.checksum = checksum;
        this.downloader = downloader;
        this.callback = callback;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * What a tap on the progress notification opens.
     */
    public void setClickIntent(Intent intent) {
        this.clickIntent = intent;
    }

    /**
     * The id of the progress notification.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void start() {
        callback.onStart();
        if (listener != null) {
            listener.onStart();
        }
        // Each call starts another thread writing the same file, so a task is started once.
        new Thread(this, "DownloadTask-" + name).start();
    }

    @Override
    public void run() {
        int error = download();
        // A null or empty checksum skips verification; a mismatch on an otherwise good download
        // becomes error 7.
        if (error == 0 && !TextUtils.isEmpty(checksum) && !ChecksumUtils.verify(file, checksum)) {
            error = 7;
        }
        if (error != 0) {
            Log.w(TAG, "Download of " + url + " failed: " + error);
            // A failed or unverified file is deleted rather than left half written.
            file.delete();
        }
        // The progress notification is removed whatever the result, before the callbacks run.
        StorageUtils.cancelNotification(context, id);
        // Copied into a final local so the anonymous Runnable can read it.
        final int result = error;
        handler.post(new Runnable() {
            @Override
            public void run() {
                finish(result);
            }
        });
    }

    private void finish(int error) {
        if (error == 0) {
            callback.onSuccess();
            if (listener != null) {
                listener.onComplete();
            }
        } else {
            callback.onError(error);
            if (listener != null) {
                listener.onFailed(error);
            }
        }
    }

    private int download() {
        HttpResponse response;
        try {
            response = downloader.open(context, url);
        } catch (IOException e) {
            return 2;
        }
        // Any status other than 200 counts as refused, including redirects.
        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            return 3;
        }
        File dir = file.getParentFile();
        if (dir != null) {
            // Creates any missing parent directories; if that fails, opening the stream below
            // fails and gives error 1.
            dir.mkdirs();
        }
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            return 1;
        }
        InputStream in = null;
        try {
            in = HttpUtils.getContent(response);
            // The length is negative when the server does not send it; progress then stays at 0.
            long total = response.getEntity().getContentLength();
            long done = 0;
            int percent = -1;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                // Recomputed for every buffer, but the notification changes only when the whole
                // percent does; 4096 of 81920 bytes gives 5. Because percent starts at -1, the
                // first buffer always shows.
                int now = total > 0 ? (int) (done * 100 / total) : 0;
                if (now != percent) {
                    percent = now;
                    showProgress(percent);
                }
            }
            // The finally block still closes both streams after this return.
            return 0;
        } catch (IOException e) {
            return 5;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    private void showProgress(final int percent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API level 26 a notification needs a channel; the same channel id is registered
            // on every update.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.downloadservice_launcher_title), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.download_launcher_notification)
                .setContentTitle(name)
                .setProgress(100, percent, false)
                .setOngoing(true);
        if (clickIntent != null) {
            // The notification id doubles as the request code, so tasks with different ids keep
            // separate PendingIntents.
            builder.setContentIntent(PendingIntent.getActivity(context, id, clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(id, builder.build());
        // Posted to the main thread, so the listener may hear a percent after the worker has read
        // more data.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(percent);
                }
            }
        });
    }
}
