package unnamed;

/**
 * Where an item stands: container (-100 desktop, -101 dock, or a folder id), screen, cell and span.
 */
public class CellLocation {
    public final long container;
    public final int screen;
    public final int cellX;
    public final int cellY;
    public final int spanX;
    public final int spanY;

    public CellLocation(long container, int screen, int cellX, int cellY, int spanX, int spanY) {
        this.container = container;
        this.screen = screen;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
    }
}
