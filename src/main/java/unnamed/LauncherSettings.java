package unnamed;

/**
 * Global mode state kept in statics. setMode remembers the previous mode; setRequestedMode leaves
 * the current and previous modes untouched.
 */
public class LauncherSettings {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREVIEW = 1;
    public static final int STATE_ADD_SCREEN = 2;
    public static final int STATE_FOLDER_CREATE = 3;
    public static final int STATE_FOLDER_SORT = 4;
    public static final int STATE_SELECT_MODE = 5;

    private static int previousMode = STATE_NORMAL;
    private static int mode = STATE_NORMAL;
    private static int requestedMode = STATE_NORMAL;

    public static void setMode(int mode) {
        // previousMode is overwritten on every call, even when the mode does not change, so
        // setting the same mode twice makes both values equal.
        previousMode = LauncherSettings.mode;
        LauncherSettings.mode = mode;
    }

    public static void setRequestedMode(int requestedMode) {
        LauncherSettings.requestedMode = requestedMode;
    }

    public static int getRequestedMode() {
        return requestedMode;
    }

    public static int getMode() {
        return mode;
    }

    public static boolean isTransitionMode(int mode) {
        return (mode == STATE_PREVIEW || mode == STATE_FOLDER_CREATE);
    }

    public static boolean isNotNormal(int mode) {
        return (mode != STATE_NORMAL);
    }

    /**
     * True only while the last setMode call moved from normal straight into preview or folder
     * creation.
     */
    public static boolean isEnteringEdit() {
        return (mode == STATE_PREVIEW && previousMode == STATE_NORMAL)
                || (mode == STATE_FOLDER_CREATE && previousMode == STATE_NORMAL);
    }

    public static boolean isNormalOrPreview(int mode) {
        return (mode == STATE_NORMAL || mode == STATE_PREVIEW);
    }

    public static boolean isFolderMode(int mode) {
        return (mode == STATE_FOLDER_CREATE);
    }

    public static boolean isPreviewMode(int mode) {
        return (mode == STATE_PREVIEW);
    }

    public static boolean isAddScreenMode(int mode) {
        return (mode == STATE_ADD_SCREEN);
    }

    public static boolean isNormalMode(int mode) {
        return (mode == STATE_NORMAL);
    }

    public static boolean isSortMode(int mode) {
        return (mode == STATE_FOLDER_SORT);
    }

    public static boolean isSelectMode(int mode) {
        return (mode == STATE_SELECT_MODE);
    }

    /*
     * What each mode number means for the workspace, numbered as Workspace.getModeFor does:
     * 0 normal, 1 drag (edit with delete badges), 2 effect preview, 3 preview (zoomed screen
     * overview), 4 sort.
     */

    public static boolean isZoomed(int mode) {
        return mode == 2 || mode == 3;
    }

    public static boolean isDimmed(int mode) {
        return mode == 3;
    }

    /** The effect preview keeps the pages moving on their own; nothing may be edited. */
    public static boolean isLocked(int mode) {
        return mode == 2;
    }

    public static boolean isAnimating(int mode) {
        return mode == 2;
    }

    /** Outside the zoomed modes, a folder made by a drop opens once its animation ends. */
    public static boolean delaysFolderOpen(int mode) {
        return mode == 0 || mode == 1;
    }

    public static boolean showsDeleteButtons(int mode) {
        return mode == 1;
    }

    /** Screens left empty are removed, except in the overview where they are made. */
    public static boolean removesEmptyScreens(int mode) {
        return mode == 0 || mode == 1;
    }

    /** Items pushed off a screen float over the next one while a screen is inserted. */
    public static boolean allowsForcedOut(int mode) {
        return mode == 3;
    }
}
