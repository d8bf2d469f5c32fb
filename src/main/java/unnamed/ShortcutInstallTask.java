package unnamed;

final class ShortcutInstallTask implements Runnable {
    final ShortcutTarget target;
    final ShortcutTarget current;
    final DesktopShortcutInfo item;
    
    ShortcutInstallTask(ShortcutTarget target, ShortcutTarget current, DesktopShortcutInfo item) {
        this.target = target;
        this.current = current;
        this.item = item;
    }
    
    @Override
    public void run() {
        // Binds only when both references are the same object, and there is one (a request that
        // comes while no launcher is bound is only saved).
        if (target != null && target == current) {
            target.bindShortcutAdded(item);
        }
    }
}
