/*
 * Pairs a DownloadTask with a DownloadService by installing a listener that removes this bridge
 * from the service when the download ends.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.support.downloadservice.DownloadService;

public class DownloadBridge implements DownloadEntry {
    private DownloadTask downloader;

    public DownloadBridge(DownloadTask downloader, DownloadService service) {
        this.downloader = downloader;
        this.downloader.setListener(new DownloadServiceListener(this, service));
    }
}
