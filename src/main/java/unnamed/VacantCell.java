/*
 * Describes a free rectangle of grid cells and keeps a shared pool of up to 100 spare instances,
 * linked through next and guarded by one lock. obtain pops the head or allocates a new instance;
 * recycle pushes the object unless the pool is full, in which case the object is dropped.
 */
package unnamed;

public final class VacantCell {
    public int x;
    public int y;
    public int spanX;
    public int spanY;
    private static final Object sPoolLock = new Object();
    private static VacantCell sPool;
    private static int sPoolSize = 0;

    private static final int DEFAULT_POOL_SIZE = 100;
    private VacantCell next;

    VacantCell() {
    }

    /**
     * A pooled object keeps the fields it had, so callers set x, y and the spans themselves.
     */
    public static VacantCell obtain() {
        synchronized (sPoolLock) {
            if (sPool != null) {
                VacantCell m = sPool;
                sPool = m.next;
                sPoolSize--;
                return m;
            } else {
                return new VacantCell();
            }
        }
    }

    void recycle() {
        synchronized (sPoolLock) {
            if (sPoolSize < DEFAULT_POOL_SIZE) {
                sPoolSize++;
                next = sPool;
                sPool = this;
            }
        }
    }

    @Override
    public String toString() {
        return "VacantCell[x=" + x + ", y=" + y + ", spanX=" + spanX + ", spanY=" + spanY + "]";
    }
}
