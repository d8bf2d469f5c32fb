package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The screen transition effects that ScreenEffect draws, in type order: 0 classic (the default,
 * plain sliding), 1 cross-fade, 2 cube.
 */
public class ScreenEffectRegistry {
    private static final String[] NAMES = {"classic", "crossfade", "cube_outside"};

    private static List<ScreenEffectItem> items;

    public static synchronized List<ScreenEffectItem> getItems() {
        if (items == null) {
            List<ScreenEffectItem> list = new ArrayList<ScreenEffectItem>(NAMES.length);
            for (int type = 0; type < NAMES.length; type++) {
                list.add(new ScreenEffectItem(type, "transformation_type_" + NAMES[type]));
            }
            items = Collections.unmodifiableList(list);
        }
        return items;
    }
}
