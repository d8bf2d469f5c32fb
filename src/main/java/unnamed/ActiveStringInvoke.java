package unnamed;

class ActiveStringInvoke implements Runnable {
    final TargetProvider host;
    final ShortcutTarget target;
    final String packageName;
    
    ActiveStringInvoke(TargetProvider host, ShortcutTarget target, String packageName) {
        this.host = host;
        this.target = target;
        this.packageName = packageName;
    }
    
    @Override
    public void run() {
        // The call is skipped if the active target changed after this was posted.
        if (target == host.getActiveTarget()) {
            target.bindPackageUpdated(packageName);
        }
    }
}
