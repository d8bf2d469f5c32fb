package unnamed;

class StringInvoke implements Runnable {
    final TargetProvider host;
    final ShortcutTarget target;
    final String packageName;
    
    StringInvoke(TargetProvider host, ShortcutTarget target, String packageName) {
        this.host = host;
        this.target = target;
        this.packageName = packageName;
    }
    
    @Override
    public void run() {
        // The packageName is posted without checking the active target, unlike the Active* runnables.
        target.bindPackageRemoved(packageName);
    }
}
