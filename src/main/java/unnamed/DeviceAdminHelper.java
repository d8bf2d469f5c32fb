package unnamed;

/**
 * Names of the preference files other packages keep.
 */
public final class DeviceAdminHelper {

    private DeviceAdminHelper() {
    }

    /**
     * The package name as it appears in a preference file name: dots become underscores.
     */
    public static String toPreferenceName(String packageName) {
        return packageName.replace('.', '_');
    }
}
