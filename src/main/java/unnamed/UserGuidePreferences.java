/*
 * Stores whether the guide recommendation has already been made, as one boolean in the
 * user_guide_preferences file with a copy cached in memory. shouldRecommend returns true only when
 * no guide view is attached, StorageUtils allows recommending, and the flag is still false.
 * setRecommend writes the flag and refreshes the cache.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class UserGuidePreferences {
    public static final int MODE_RECOMMEND = 1;

    public static boolean shouldRecommend(Context context, int mode) {
        if (!UserGuideManager.isGuideAttached() && StorageUtils.isRecommendEnabled(context)) {
            Boolean recommend = recommendCache;
            // The file is read only while the cache is empty; the mode argument plays no part in
            // the lookup.
            if (recommend == null) {
                recommend = getPrefBoolean(context, PREF_RECOMMEND, Boolean.FALSE);
            }
            cacheRecommend(mode, recommend);
            return !recommend.booleanValue();
        }
        return false;
    }

    private static Boolean recommendCache = null;

    private static final void cacheRecommend(int mode, Boolean value) {
        recommendCache = value;
    }

    public static void setRecommend(Context context, int mode, boolean recommend) {
        putPrefBoolean(context, PREF_RECOMMEND, recommend);
        cacheRecommend(mode, recommend);
    }

    private static final String PREF_FILE = "user_guide_preferences";
    private static final String PREF_RECOMMEND = "iphone_plugin_recommend";

    private static Boolean getPrefBoolean(Context context, String name, Boolean defValue) {
        // Keys are prefixed, so iphone_plugin_recommend is stored as
        // user_guide_iphone_plugin_recommend.
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getBoolean("user_guide_" + name, defValue);
    }

    private static void putPrefBoolean(Context context, String name, Boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
        editor.putBoolean("user_guide_" + name, value);
        // commit writes synchronously, so the value is on disk when setRecommend returns.
        editor.commit();
    }
}
