package unnamed;

/**
 * The path of a thrown item that springs to its rest point: it leaves the start point with the
 * given velocity and settles at the end point. Positions are asked for by the fraction of time
 * done, 0 to 1.
 */
public class SpringPath {
    private final float startX;
    private final float startY;
    private final float velocityX;
    private final float velocityY;
    private final float endX;
    private final float endY;

    /**
     * The velocities are in pixels per the whole run of the path.
     */
    public SpringPath(float startX, float startY, float velocityX, float velocityY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.endX = endX;
        this.endY = endY;
    }

    /**
     * Puts the position at time t into out[0] and out[1].
     */
    public void getPosition(float t, float[] out) {
        // Cubic Hermite curve: the start velocity as the start tangent, at rest at the end.
        final float t2 = t * t;
        final float t3 = t2 * t;
        final float h00 = 2 * t3 - 3 * t2 + 1;
        final float h10 = t3 - 2 * t2 + t;
        final float h01 = -2 * t3 + 3 * t2;
        out[0] = h00 * startX + h10 * velocityX + h01 * endX;
        out[1] = h00 * startY + h10 * velocityY + h01 * endY;
    }
}
