/*
 * Holds three int identifiers; cities gets its value in the static block.
 */
package unnamed;

public final class ViewIds2 {
    public static final int cities;
    public static final int lock = 2131099649;
    public static final int packages = 2131099650;

    static {
        cities = 2131099648;
    }
}
