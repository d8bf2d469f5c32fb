package unnamed;

/**
 * Hears how a DownloadTask goes; progress is in percent.
 */
public interface DownloadListener {

    void onStart();

    void onComplete();

    void onFailed(int error);

    void onProgress(int percent);

    void onCancel();
}
