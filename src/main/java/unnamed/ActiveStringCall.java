package unnamed;

class ActiveStringCall implements Runnable {
    final TargetProvider host;
    final ShortcutTarget target;
    final String packageName;
    
    ActiveStringCall(TargetProvider host, ShortcutTarget target, String packageName) {
        this.host = host;
        this.target = target;
        this.packageName = packageName;
    }
    
    @Override
    public void run() {
        // The packageName runs only if this exact target is still the active one.
        if (target == host.getActiveTarget()) {
            target.bindPackageAdded(packageName);
        }
    }
}
