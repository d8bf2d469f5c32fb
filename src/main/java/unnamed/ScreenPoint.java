package unnamed;

/**
 * A point on the screen, in pixels.
 */
public class ScreenPoint {
    public int x;
    public int y;

    public ScreenPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
