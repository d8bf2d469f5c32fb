package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks a downloaded file against the MD5 checksum the server gave for it.
 */
public final class ChecksumUtils {

    private ChecksumUtils() {
    }

    /**
     * True when the file exists and its MD5 equals the checksum (case ignored).
     */
    public static boolean verify(File file, String checksum) {
        if (file == null || checksum == null || !file.isFile()) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return checksum.equalsIgnoreCase(HashUtils.toHex(md.digest()));
        } catch (IOException e) {
            return false;
        } catch (NoSuchAlgorithmException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
