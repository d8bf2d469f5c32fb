package unnamed;

class StringInvoke implements Runnable {
    final TargetProvider host;
    final ShortcutTarget target;
    final String action;
    
    StringInvoke(TargetProvider host, ShortcutTarget target, String action) {
        this.host = host;
        this.target = target;
        this.action = action;
    }
    
    @Override
    public void run() {
        // The action is posted without checking the active target, unlike the Active* runnables.
        target.postAction(action);
    }
}
