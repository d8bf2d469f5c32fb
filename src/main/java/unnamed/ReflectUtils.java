package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls methods that may be missing on older platforms.
 */
public final class ReflectUtils {

    /**
     * Calls the public method of that name on target. A method that does not exist, or cannot
     * be called, is reported as an InvocationTargetException like one that throws.
     */
    public static Object callMethod(Object target, String name, Class<?>[] types, Object[] args)
            throws InvocationTargetException {
        try {
            Method m = target.getClass().getMethod(name, types);
            return m.invoke(target, args);
        } catch (NoSuchMethodException e) {
            throw new InvocationTargetException(e);
        } catch (IllegalAccessException e) {
            throw new InvocationTargetException(e);
        }
    }
}
