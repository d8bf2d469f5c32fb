package unnamed;

/**
 * Cell size of the home screen grid, kept for the views that size themselves like a cell.
 */
public final class CellMetrics {
    private static int cellWidth;
    private static int cellHeight;

    private CellMetrics() {
    }

    public static void setCellSize(int width, int height) {
        cellWidth = width;
        cellHeight = height;
    }
}
