package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Copies a folder out of a zip file (an APK) onto disk.
 */
public final class FileCopier {

    private FileCopier() {
    }

    /**
     * Extracts every entry under folder/ in the zip into destDir, keeping the paths below
     * folder. With replace, whatever destDir held before is deleted first.
     */
    public static void unzip(String zipPath, String folder, String destDir, boolean replace)
            throws IOException {
        File dest = new File(destDir);
        if (replace && dest.exists()) {
            IoUtils.deleteFile(dest);
        }
        dest.mkdirs();
        String prefix = folder + "/";
        ZipFile zip = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (entry.isDirectory() || !name.startsWith(prefix) || name.contains("..")) {
                    continue;
                }
                InputStream in = zip.getInputStream(entry);
                try {
                    IoUtils.copyToFile(in, new File(dest, name.substring(prefix.length())));
                } finally {
                    IoUtils.closeQuietly(in);
                }
            }
        } finally {
            zip.close();
        }
    }
}
