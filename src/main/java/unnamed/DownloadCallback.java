package unnamed;

/**
 * What the owner of a download does when it starts, succeeds or fails; error codes are those of
 * DownloadTask.
 */
public interface DownloadCallback {

    void onStart();

    void onSuccess();

    void onError(int error);
}
