package unnamed;

/**
 * Global mode state kept in statics. setMode remembers the previous mode; setRequestedMode leaves
 * the current and previous modes untouched.
 */
public class ScreenModeState {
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
        previousMode = ScreenModeState.mode;
        ScreenModeState.mode = mode;
    }

    public static void setRequestedMode(int requestedMode) {
        ScreenModeState.requestedMode = requestedMode;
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
}
