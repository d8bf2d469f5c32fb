package unnamed;

/**
 * One screen transition effect: its type, as stored in pref_home_screen_transformation_type, and
 * the name of the string resource that titles it.
 */
public class ScreenEffectItem {
    public final int transformationType;

    public final String titleKey;

    public ScreenEffectItem(int transformationType, String titleKey) {
        this.transformationType = transformationType;
        this.titleKey = titleKey;
    }
}
