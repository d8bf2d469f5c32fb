package unnamed;

/**
 * String helpers for file names and labels.
 */
public final class StringUtils {

    /**
     * The file name without its folder and extension: "a/b/widget.wmv" gives "widget".
     */
    public static String getBaseName(String name) {
        int slash = name.lastIndexOf('/');
        String base = slash >= 0 ? name.substring(slash + 1) : name;
        int dot = base.lastIndexOf('.');
        return dot > 0 ? base.substring(0, dot) : base;
    }

    /**
     * A label as it is shown and stored: line breaks become spaces, and spaces (no-break spaces
     * too) are trimmed from both ends. Null stays null.
     */
    public static String normalize(String label) {
        if (label == null) {
            return null;
        }
        String s = label.replace('\r', ' ').replace('\n', ' ');
        int start = 0;
        int end = s.length();
        while (start < end && isSpace(s.charAt(start))) {
            start++;
        }
        while (end > start && isSpace(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(start, end);
    }

    private static boolean isSpace(char c) {
        return c <= ' ' || c == '\u00a0' || c == '\u3000';
    }
}
