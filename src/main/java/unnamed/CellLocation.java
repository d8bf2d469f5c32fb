package unnamed;

/**
 * Where an item stands. Its readers need only the container (-100 desktop, -101 dock, or a folder
 * id).
 */
public class CellLocation {
    public final long container;

    public CellLocation(long container, int screen, int cellX, int cellY, int spanX, int spanY) {
        this.container = container;
    }
}
