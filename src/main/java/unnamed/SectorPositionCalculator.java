package unnamed;

/**
 * Utility class for computing the positions of sectors based on the current orientation and radius.
 */
public final class SectorPositionCalculator {
    /**
     * Each value is -1 until setLayout runs, so positions computed before that use a radius of -1.
     */
    private static int secondaryRadius = -1;
    private static int primaryRadius = -1;
    private static int offset = -1;

    /**
     * Sets the radii and the vertical offset used for the positions.
     */
    public static void setLayout(int primaryRadius, int secondaryRadius, int offset) {
        SectorPositionCalculator.primaryRadius = primaryRadius;
        SectorPositionCalculator.secondaryRadius = secondaryRadius;
        SectorPositionCalculator.offset = offset;
    }
    
    /**
     * Returns the position of a sector.
     * @param position the position of the sector
     * @return the position
     */
    public static ScreenPoint getPosition(int position, int totalSlots, boolean orientationLeft) {
        // Positions 0-3 lie on the primary ring. Positions from 4 up go on the secondary ring,
        // renumbered from 0 among totalSlots - 4 slots.
        if (position < 4) {
            // With fewer than four slots, they are spread evenly on the primary ring. With four or
            // more, the fixed four-slot angles are used.
            if (totalSlots < 4) {
                return getPositionWithRadius(position, totalSlots, primaryRadius, orientationLeft);
            } else {
                return getSecondaryPosition(position, orientationLeft);
            }
        }

        return getPositionWithRadius(position - 4, totalSlots - 4, secondaryRadius, orientationLeft);
    }
    
    /**
     * Computes the position of a sector with the specified radius.
     * @param position the position of the item inside the sector
     * @param totalSlots the total sector positions
     * @param radius the radius to use
     * @param orientationLeft the orientation
     * @return the position
     */
    public static ScreenPoint getPositionWithRadius(int position, int totalSlots, int radius, boolean orientationLeft) {
        double angle = computeAngle(position, totalSlots);
        return computePoint(radius, angle, orientationLeft);
    }
    
    /**
     * Computes the actual angle for a position.
     * @param position the position of the item inside the sector, starting from 0
     * @param totalSlots the total sector positions
     * @return the angle in radians
     */
    private static double computeAngle(int position, int totalSlots) {
        // Splits a quarter circle into totalSlots equal wedges and returns a wedge's center angle,
        // counting from the top down. For example, with 2 slots, position 0 gives 67.5° and
        // position 1 gives 22.5°.
        return Math.PI / 2 / (totalSlots * 2) * ((totalSlots - position) * 2 - 1);
    }
    
    /**
     * Computes the actual position based on the computed angle and radius.
     * @param radius the radius to use
     * @param angle the computed angle
     * @param orientationLeft if false, the x position will be inverted
     * @return the position
     */
    private static ScreenPoint computePoint(int radius, double angle, boolean orientationLeft) {
        // x is negated when orientationLeft is false, which mirrors the layout horizontally. Each
        // cast truncates toward zero.
        int x = (orientationLeft ? 1 : -1) * ((int)(radius * Math.cos(angle)));
        // This equals (radius - offset) * sin(angle), so offset pulls every point toward y = 0.
        int y = ((int)(radius * Math.sin(angle) - (offset * Math.sin(angle))));
        return new ScreenPoint(x, y);
    }
    
    /**
     * Computes the position of an item on the primary radius when there are four or more slots.
     * @param position the position of the item inside the sector
     * @param orientationLeft the orientation
     * @return the position
     */
    private static ScreenPoint getSecondaryPosition(int position, boolean orientationLeft) {
        //Get the base angle for the sector position
        double angle = getBaseAngle(position);
        return computePoint(primaryRadius, angle, orientationLeft);
    }

    /**
     * Returns the angle for a position out of four, slightly shifted for the second position.
     * @param position the sector position
     * @return the angle in radians
     */
    private static double getBaseAngle(int position) {
        if (position == 1) {
            // Position 1 alone gets a fixed extra angle. The other three use the plain four-slot
            // angles.
            return computeAngle(position, 4) + 0.03490658503988659d;
        }
        return computeAngle(position, 4);
    }
    
    /**
     * Returns a diagonally positioned point.
     * @param radius the radius, used to compute the actual screen position
     * @param orientationLeft if false, the x position will be inverted
     * @return the diagonal position
     */
    public static ScreenPoint getDiagonalPosition(int radius, boolean orientationLeft) {
        // Both coordinates use radius * (√2 - 1). For example, radius 100 gives 41 after
        // truncation.
        int distance = (int)(radius * (Math.sqrt(2.0d) - 1));
        int xPos = orientationLeft ? distance : -distance;
        return new ScreenPoint(xPos, distance);
    }
}
