package unnamed;

/**
 * A download that DownloadService runs; the service keeps one for each task until it ends.
 */
public interface DownloadEntry {
}
