package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * A font of the launcher: the default one, or the custom one that the applied theme ships
 * (font.ttf among its files).
 */
public final class FontManager {
    private final Typeface typeface;

    private FontManager(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Throws when no theme is applied or the theme has no font.
     */
    public static FontManager getCustomFont(Context context) throws FileNotFoundException {
        File font = new File(context.getApplicationInfo().dataDir + "/files/current-theme/"
                + HomeSettings.getThemeId(context), "font.ttf");
        if (!HomeSettings.hasThemeId(context) || !font.isFile()) {
            throw new FileNotFoundException(font.getPath());
        }
        return new FontManager(Typeface.createFromFile(font));
    }

    public static FontManager getDefaultFont(Context context) {
        return new FontManager(Typeface.DEFAULT);
    }
}
