/*
 * Deferred refresh of a shortcut target that runs only if that exact object is still the host's
 * active target when the runnable executes.
 */
package unnamed;

class ActiveTargetCheck implements Runnable {
    final TargetProvider host;
    final ShortcutTarget target;
    
    ActiveTargetCheck(TargetProvider host, ShortcutTarget target) {
        this.host = host;
        this.target = target;
    }
    
    @Override
    public void run() {
        if (target == host.getActiveTarget()) {
            target.refresh();
        }
    }
}
