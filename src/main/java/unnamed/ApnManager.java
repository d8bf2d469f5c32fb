/*
 * Reads and switches mobile data through whichever route the device supports: reflected
 * ConnectivityManager methods, reflected ITelephony methods on the telephony binder, or, as a last
 * resort, the ITelephony object behind TelephonyManager. The constructor resolves every handle
 * once and leaves any it cannot find null. The switching methods pick a route from those handles
 * and from DeviceUtils flags. Reflected calls go through invokeQuietly, which swallows their
 * exceptions.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

public class ApnManager {

    private final TelephonyManager telephonyManager;

    private final ConnectivityManager connectivityManager;

    private Method getDataEnabledMethod;
    private Method setDataEnabledMethod;

    private ITelephony telephony;
    private Method enableDataMethod;
    private Method enableApnTypeMethod;
    private Method disableDataMethod;
    private Method disableApnTypeMethod;

    ApnManager(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // ServiceManager is a hidden class, so any Throwable here just leaves telephony null.
        try {
            final IBinder service = ServiceManager.getService(Context.TELEPHONY_SERVICE);
            telephony = ITelephony.Stub.asInterface(service);
        } catch (Throwable ignored) {
        }
        // Both lookups share one try: if the getter is missing, the setter stays null as well.
        try {
            getDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            setDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
        } catch (Exception ignored) {
        }
        // The four ITelephony lookups run in this order in one try, so the first missing method
        // leaves both it and every later handle null.
        try {
            enableApnTypeMethod = ITelephony.class.getDeclaredMethod("enableApnType", String.class);
            enableDataMethod = ITelephony.class.getDeclaredMethod("enableDataConnectivity");
            disableApnTypeMethod = ITelephony.class.getDeclaredMethod("disableApnType", String.class);
            disableDataMethod = ITelephony.class.getDeclaredMethod("disableDataConnectivity");
        } catch (Exception ignored) {
        }
    }

    @SuppressWarnings("unused")
    boolean isSimAbsent() {
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT;
    }

    /**
     * Throws NoSuchMethodError when DeviceUtils says the state is hidden, so callers must catch
     * it. Otherwise it prefers the reflected getter and calls the method directly only when that
     * lookup failed.
     */
    boolean isMobileDataEnabled() {
    	if (DeviceUtils.isMobileDataStateHidden()) {
    		throw new NoSuchMethodError();
    	}
        return getDataEnabledMethod != null ?
                (Boolean) invokeQuietly(getDataEnabledMethod, connectivityManager) :
                connectivityManager.getMobileDataEnabled();
    }
    

    @SuppressWarnings("unused")
    int getDataState() {
        // Returns 0, the value of TelephonyManager.DATA_DISCONNECTED, when no manager is
        // available.
        return telephonyManager == null ? 0 : telephonyManager.getDataState();
    }
    

    boolean setMobileDataEnabled(boolean enabled) {
        // Stays true unless the fallback below fails or no TelephonyManager exists.
        boolean result = true;

        try {
            if (DeviceUtils.useTelephonyForMobileData()) {
                setDataViaTelephony(enabled);
            } else if (setDataEnabledMethod != null) {
                invokeQuietly(setDataEnabledMethod, connectivityManager, enabled);
            } else {
                // Thrown on purpose so that the catch below takes over with the TelephonyManager
                // route.
                throw new NoSuchMethodError("ConnectivityManager.setMobileDataEnabled");
            }
        } catch (Throwable e) {
            // Reached on every Throwable, including the NoSuchMethodError errors raised here and
            // in setDataViaTelephony, so any failure of the chosen route retries through
            // TelephonyManager.
            if (telephonyManager == null) {
                result = false;
                Log.e("Launcher.ApnManager", "cannot get telephony manager");
            } else {

                result = setDataViaFakeTelephony(enabled);
                if (result == false) {

                    Log.e("Launcher.ApnManager",
                        "Try to use TelephonyManager change mobile data, but failed. SDK="
                                + DeviceVersion.sdkInt);
                }
            }
        }

        return result;
    }

    /**
     * Does nothing when no ITelephony binder was obtained. Both directions change the "default"
     * APN type before data connectivity, through the reflected methods; a method this system lacks
     * throws NoSuchMethodError, as the direct call would.
     */
    private void setDataViaTelephony(boolean enabled) throws RemoteException {
        if (telephony != null) {
            if (enabled) {
                if (enableApnTypeMethod != null) {
                    invokeQuietly(enableApnTypeMethod, telephony, "default");
                } else {
                    throw new NoSuchMethodError("ITelephony.enableApnType");
                }
                if (enableDataMethod != null) {
                    invokeQuietly(enableDataMethod, telephony);
                } else {
                    throw new NoSuchMethodError("ITelephony.enableDataConnectivity");
                }
            } else {
                if (disableApnTypeMethod != null) {
                    invokeQuietly(disableApnTypeMethod, telephony, "default");
                } else {
                    throw new NoSuchMethodError("ITelephony.disableApnType");
                }
                if (disableDataMethod != null) {
                    invokeQuietly(disableDataMethod, telephony);
                } else {
                    throw new NoSuchMethodError("ITelephony.disableDataConnectivity");
                }
            }
        }
    }

    // Reaches the hidden ITelephony behind TelephonyManager by reflection.
    private boolean setDataViaFakeTelephony(boolean enabled) {

        try {

            Method method = telephonyManager.getClass()
                    .getDeclaredMethod("getITelephony");

            // setAccessible lets the invoke succeed even when getITelephony is not public.
            method.setAccessible(true);

            Object fakeTelephony = method.invoke(telephonyManager);
            Class<?> fakeTelephonyClass = fakeTelephony.getClass();

            // For enabled true this names enableDataConnectivity, for false
            // disableDataConnectivity.
            String methodName = (enabled ? "enable" : "disable") + "DataConnectivity";

            // getMethod searches only public methods, inherited ones included, on the runtime
            // class of the returned object.
            method = fakeTelephonyClass.getMethod(methodName);

            method.invoke(fakeTelephony);

            return true;

        } catch (Exception e) {
            // Any lookup or invoke failure, including a null telephony object, ends here and
            // yields false.
            Log.e("Launcher.ApnManager", "cannot fake telephony", e);
        }

        return false;
    }

    /**
     * Returns null when method is null or the call throws. Otherwise it makes the method
     * accessible for the call and returns the result, boxed for primitive returns.
     */
    private Object invokeQuietly(Method method, Object receiver, Object ... args) {

        Object result = null;

        try {
            if (method != null) {
                final boolean accessible = method.isAccessible();
                method.setAccessible(true);
                result = method.invoke(receiver, args);

                method.setAccessible(accessible);
            }
        } catch (Exception ignored) {
        }

        return result;
    }
}
