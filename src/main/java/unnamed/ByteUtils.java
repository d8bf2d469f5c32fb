package unnamed;

/**
 * Byte array conversions.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /**
     * Reads the first four bytes as a big-endian int.
     */
    public static int toInt(byte[] b) {
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }
}
