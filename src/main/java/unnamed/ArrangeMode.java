/*
 * Two arrangement modes a caller can choose between: ASSORT and COMPACT.
 */
package unnamed;

public enum ArrangeMode {
    ASSORT,
    COMPACT
}
