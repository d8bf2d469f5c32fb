/*
 * Removes the owning bridge from the DownloadService when a download completes, fails or is
 * cancelled. Start and progress events are ignored.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.support.downloadservice.DownloadService;

class DownloadServiceListener implements DownloadListener {
    final DownloadService service;
    final DownloadBridge bridge;

    DownloadServiceListener(DownloadBridge bridge, DownloadService service) {
        this.bridge = bridge;
        this.service = service;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete() {
        service.removeTask(bridge);
    }

    @Override
    public void onFailed(int current) {
        service.removeTask(bridge);
    }

    @Override
    public void onProgress(int total) {
    }

    @Override
    public void onCancel() {
        service.removeTask(bridge);
    }
}
