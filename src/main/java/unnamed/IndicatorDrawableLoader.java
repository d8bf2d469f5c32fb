package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Loads a page indicator's drawables: the theme's image of the given name when the theme has one,
 * else the app's own resource.
 */
public class IndicatorDrawableLoader {
    /**
     * selected says whether the current page's dot is asked for; a null name always gives the
     * resource.
     */
    public Drawable load(Theme source, Context context, boolean selected, String name, int defaultRes) {
        Drawable drawable = null;
        if (source != null && name != null) {
            drawable = source.getDrawable(name, false);
        }
        if (drawable == null) {
            drawable = context.getResources().getDrawable(defaultRes);
        }
        if (drawable != null) {
            drawable.setState(selected ? new int[]{android.R.attr.state_selected} : new int[0]);
        }
        return drawable;
    }
}
