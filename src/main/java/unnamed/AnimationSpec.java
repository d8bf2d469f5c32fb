package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * An item's icon: a bitmap drawable of the icon size, whose bitmap is also what the item saves.
 */
public class AnimationSpec extends BitmapDrawable {
    public AnimationSpec(Bitmap bitmap) {
        super((Resources) null, bitmap);
    }
}
