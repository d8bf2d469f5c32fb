package unnamed;

class ActiveStringCall implements Runnable {
    final TargetProvider host;
    final ShortcutTarget target;
    final String action;
    
    ActiveStringCall(TargetProvider host, ShortcutTarget target, String action) {
        this.host = host;
        this.target = target;
        this.action = action;
    }
    
    @Override
    public void run() {
        // The action runs only if this exact target is still the active one.
        if (target == host.getActiveTarget()) {
            target.performAction(action);
        }
    }
}
