/*
 * On its own thread, sets wallpaper enabled to the opposite of the toggled Boolean, so true
 * disables the wallpaper.
 */
package unnamed;

class WorkspaceToggleThread
    extends Thread {

    final WorkspaceToggleChangeListener listener;
    final Object value;

    WorkspaceToggleThread(WorkspaceToggleChangeListener listener, Object value) {
        this.listener = listener;
        this.value = value;
    }

    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        HomeSettings.setWallpaperEnabled(listener.activity, !((Boolean) value));
    }

}
