/*
 * Widget item labelled with its provider's title. Its icon is a drawable from a resolved resource
 * id or, when no id was resolved, the provider's preview.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class FallbackWidgetItem extends WidgetItem {

    private Context context;

    /**
     * Null means no icon resource, and getIcon then returns the provider preview instead.
     */
    private Integer iconResId;

    public FallbackWidgetItem(Context context, PluginWidgetProvider provider, String skinName) {
        super(provider, skinName);
        this.context = context;
        iconResId = resolveIconResource(provider);
    }

    @Override
    public String getLabel() {
        return provider.getTitle();
    }

    @Override
    public Drawable getIcon() {
        if (iconResId != null) {
            return context.getResources().getDrawable(iconResId);
        }
        return provider.getPreview();
    }

    private Integer resolveIconResource(PluginWidgetProvider provider) {
        return null;
    }
}
