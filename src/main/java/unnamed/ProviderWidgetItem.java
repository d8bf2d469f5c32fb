/*
 * Widget item for a clock weather provider that takes its label and icon straight from the
 * provider; it has no skin, and the context argument is not stored.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ProviderWidgetItem extends WidgetItem {

    public ProviderWidgetItem(Context context, ClockWeatherWidget provider) {
        super(provider, null);
    }

    @Override
    public String getLabel() {
        return provider.getTitle();
    }

    @Override
    public Drawable getIcon() {
        return provider.getPreview();
    }
}
