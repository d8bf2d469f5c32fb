package unnamed;

class ActiveStringInvoke implements Runnable {
    final TargetProvider host;
    final ShortcutTarget target;
    final String action;
    
    ActiveStringInvoke(TargetProvider host, ShortcutTarget target, String action) {
        this.host = host;
        this.target = target;
        this.action = action;
    }
    
    @Override
    public void run() {
        // The action is skipped if the active target changed after this was posted.
        if (target == host.getActiveTarget()) {
            target.applyAction(action);
        }
    }
}
