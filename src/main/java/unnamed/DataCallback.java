package unnamed;

/**
 * Run when a DropEvent goes off.
 */
public interface DataCallback {
    void onResult(DropEvent event);
}
