/*
 * Widget item whose label and preview come from string and drawable resources inside another
 * installed package, located by building resource names from the provider and the skin. The
 * constructor obtains a context for that package; if the package is missing, the context stays
 * null and both getters return null. Each getter tries a provider-specific name first and a
 * generic skintitle_ or skinpreview_ name second. It returns null when neither name exists or
 * loading fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class PluginWidgetItem extends WidgetItem {

    private Context context;

    /**
     * A NameNotFoundException is swallowed and leaves context null, which getLabel and getIcon
     * check before any lookup.
     */
    public PluginWidgetItem(Context context, String appPackage, WidgetProvider provider, String skinName) {
        super(provider, skinName);
        try {
            this.context = this.getPackageContext(context, appPackage);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    public String getLabel() {
        Context ctx = this.context;
        if (ctx != null) {
            try {
                int labelId = 0;
                // For a PluginWidgetProvider the name joins the provider's skin name and this
                // item's skin: provider skin classic and item skin Blue.Dark give
                // skintitle_classic_blue_dark.
                if (provider instanceof PluginWidgetProvider) {
                    labelId = this.context.getResources().getIdentifier(
                            "skintitle_" + ((PluginWidgetProvider) provider).getSkinName() + "_"
                                    + toResourceName(skinName), "string",
                            this.context.getPackageName());
                    // getIdentifier returns 0 when no resource has that name, so the lookup
                    // retries without the provider part, as in skintitle_blue_dark.
                    if (labelId <= 0) {
                        labelId = this.context.getResources().getIdentifier(
                                "skintitle_" + toResourceName(skinName), "string",
                                this.context.getPackageName());
                    }
                } else if (provider instanceof WidgetEntry) {
                    // WidgetEntry providers use the fixed default_ infix, as in
                    // skintitle_default_blue_dark, before the same generic fallback.
                    labelId = this.context.getResources().getIdentifier(
                            "skintitle_default_" + toResourceName(skinName), "string",
                            this.context.getPackageName());
                    if (labelId <= 0) {
                        labelId = this.context.getResources().getIdentifier(
                                "skintitle_" + toResourceName(skinName), "string",
                                this.context.getPackageName());
                    }
                }
                // Providers of neither type leave the id at 0, so the label is null.
                if (labelId > 0) {
                    return this.context.getString(labelId);
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public Drawable getIcon() {
        Context ctx = this.context;
        if (ctx != null) {
            try {
                int iconId = 0;
                // Uses the same two-step naming as getLabel, with the skinpreview_ prefix and the
                // drawable resource type.
                if (provider instanceof PluginWidgetProvider) {
                    iconId = this.context.getResources().getIdentifier(
                            "skinpreview_" + ((PluginWidgetProvider) provider).getSkinName() + "_"
                                    + toResourceName(skinName), "drawable",
                            this.context.getPackageName());
                    if (iconId <= 0) {
                        iconId = this.context.getResources().getIdentifier(
                                "skinpreview_" + toResourceName(skinName), "drawable",
                                this.context.getPackageName());
                    }
                } else if (provider instanceof WidgetEntry) {
                    iconId = this.context.getResources().getIdentifier(
                            "skinpreview_default_" + toResourceName(skinName), "drawable",
                            this.context.getPackageName());
                    if (iconId <= 0) {
                        iconId = this.context.getResources().getIdentifier(
                                "skinpreview_" + toResourceName(skinName), "drawable",
                                this.context.getPackageName());
                    }
                }
                // An OutOfMemoryError while decoding the drawable is caught along with any other
                // exception, so the caller gets null instead of a crash.
                if (iconId > 0) {
                    return this.context.getResources().getDrawable(iconId);
                }
            } catch (OutOfMemoryError e) {
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Reuses the caller's context when the package is the caller's own. Otherwise it creates a
     * package context with code included and security checks ignored; this throws
     * NameNotFoundException when the package is not installed.
     */
    protected Context getPackageContext(Context context, String packageName)
            throws PackageManager.NameNotFoundException {
        Context pluginContext = null;
        if (context.getPackageName().equals(packageName)) {
            pluginContext = context;
        } else {
            pluginContext = context.createPackageContext(packageName,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);

        }
        return pluginContext;
    }
}
