/*
 * Widget item for a built-in entry whose label and icon come from resource ids given at
 * construction. The ids are resolved against the stored context on each call and are not cached.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceWidgetItem extends WidgetItem {

    private Context context;

    /**
     * Must name a string resource in context; an invalid id makes getLabel throw
     * Resources.NotFoundException.
     */
    private int labelRes;

    private int iconRes;

    public ResourceWidgetItem(Context context, WidgetEntry entry, String skinName, int labelRes,
            int iconRes) {
        super(entry, skinName);
        this.context = context;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }

    @Override
    public String getLabel() {
        return context.getString(labelRes);
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(iconRes);
    }
}
