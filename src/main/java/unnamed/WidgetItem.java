/*
 * Base for entries in a widget list. Each entry pairs a provider with an optional skin name and
 * supplies a label and an icon; subclasses build resource names with toResourceName.
 */
package unnamed;

import android.graphics.drawable.Drawable;

abstract public class WidgetItem {
    protected WidgetProvider provider;
    protected String skinName;

    public WidgetItem(WidgetProvider provider, String skinName) {
        this.provider = provider;
        this.skinName = skinName;
    }

    public WidgetProvider getProvider() {
        return provider;
    }

    public String getSkinName() {
        return skinName;
    }

    public abstract String getLabel();

    public abstract Drawable getIcon();

    /**
     * Lowercases and turns dots into underscores, so Blue.Dark becomes blue_dark; null gives the
     * empty string.
     */
    protected String toResourceName(String s) {
        return s == null ? "" : s.toLowerCase().replace('.', '_');
    }

    @Override
    public boolean equals(Object that) {
        if (that instanceof WidgetItem) {
            WidgetItem that2 = (WidgetItem) that;
            // Items are equal when the other item's provider reports the same provider as this one
            // and the skin names match. Two null skins count as equal, while null against non-null
            // does not.
            return that2.getProvider().isSameProvider(provider)
                    && (getSkinName() != null || that2.getSkinName() == null)
                    && (getSkinName() == null || getSkinName().equals(that2.getSkinName()));
        }
        return false;
    }
}
