/*
 * Orders widget providers by name, descending, and breaks ties by title, also descending; both
 * arguments must be WidgetProviders or the casts throw.
 */
package unnamed;

import java.util.Comparator;

final class WidgetComparator implements Comparator {
    public final int compare(Object a, Object b) {
        return compareWidgets((WidgetProvider) a, (WidgetProvider) b);
    }

    public final int compareWidgets(WidgetProvider a, WidgetProvider b) {
        // Negating reverses the natural order: names alpha and beta give -(-1) = 1, so beta sorts
        // first.
        int c = -a.getName().compareTo(b.getName());
        if (c == 0) {
            c = -a.getTitle().compareTo(b.getTitle());
        }
        return c;
    }
}
