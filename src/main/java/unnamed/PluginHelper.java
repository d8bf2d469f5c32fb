/*
 * Loads resources and layouts by name from another installed package, and calls methods on objects
 * through reflection. cacheMethod looks up a public method once and stores it by name, after which
 * invokeCached can call it. getPluginContext switches to a context for packageName, which
 * getStringResource and inflateLayout use to resolve resource names. packageName is read by every
 * resource method and is not assigned in this class.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class PluginHelper {


    protected String packageName;
    protected Map<String,Method> methodCache = new HashMap<String, Method>();

    /**
     * Any exception, and any name never cached, yields null. A null return therefore does not
     * distinguish a void method, an uncached method or a failed call.
     */
    protected Object invokeCached(Object target,String method,Object... params) {
        Object returnValue = null;
        try {
            Method m = methodCache.get(method);
            if(null!=m) {
                returnValue = m.invoke(target,params);
            }
        } catch (Exception e) {
        }
        return returnValue;
    }

    /**
     * Methods are keyed by name alone, so caching two overloads with the same name keeps only the
     * later one. Lookup failures are ignored.
     */
    protected void cacheMethod(Class<?> clazz,String methodName,Class<?>... params) {
        try {
            Method m = clazz.getMethod(methodName,params);
            if(null!=m) methodCache.put(methodName,m);
        } catch(Exception e) {
        }
    }

    protected String getStringResource(Context context,String strName,String defaultValue) {
        String stringValue = defaultValue;
        try {
            Context packageContext = getPluginContext(context);
            if(null!=packageContext) {
                // A resource id of 0 means the name was not found, which leaves the default value.
                int resId = packageContext.getResources().getIdentifier(strName,"string",packageName);
                if(resId>0) {
                    stringValue = packageContext.getResources().getString(resId);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return stringValue;
    }

    protected Context getPluginContext(Context context) throws PackageManager.NameNotFoundException {
        Context packageContext = context;
        // The given context is reused when it already belongs to the package. Otherwise a context
        // that can load the package's code is created, which throws NameNotFoundException when the
        // package is not installed.
        if(!context.getPackageName().equals(packageName)) {
            packageContext = context.createPackageContext(packageName,Context.CONTEXT_INCLUDE_CODE|Context.CONTEXT_IGNORE_SECURITY);
        }
        return packageContext;
    }

    protected View inflateLayout(Context context,String layoutName) throws PackageManager.NameNotFoundException {
        Context packageContext = getPluginContext(context);
        View view = null;
        if(null!=packageContext) {
            // The layout is resolved indirectly: a string resource named layoutName holds the name
            // of the layout resource to inflate.
            String layout = getStringResource(packageContext, layoutName, null);
            if(null!=layout) {
                int layoutResId = packageContext.getResources().getIdentifier(layout,"layout",packageName);
                view = ((LayoutInflater)packageContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId,null);
            }
        }
        return view;
    }


}
