/*
 * Keeps shortcut icons as image files on external storage so they can be reloaded. One shared
 * instance holds an expired flag that is persisted in preferences: while it is set, loadIcon
 * returns nothing; expireCache sets it and validateCache clears it. saveIcons writes each icon
 * under a package-and-class key and records, per key, the shortcut's update time and the file's
 * mtime in a text index. On the next save, only icons whose recorded times differ are rewritten,
 * unless the cache is expired or the app's own update time has changed.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IconCache2 {

    private static IconCache2 instance = null;
    private static Object lock = new Object();

    private final Context context;
    /**
     * This starts from the persisted value, which defaults to true, so the cache counts as expired
     * until validateCache has run.
     */
    private boolean cacheExpired = true;

    private IconCache2(Context context) {
        this.context = context;
        this.cacheExpired = PreferenceUtils.getBoolean(context, "FS_CACHE_EXPIRED",
                true);
    }

    public static IconCache2 getInstance(Context context) {
        synchronized (lock) {
            if (null == instance) {
                // The instance holds the application context rather than the caller's, so it does
                // not keep an activity alive.
                instance = new IconCache2(
                        context.getApplicationContext());
            }
        }
        return instance;
    }

    public void expireCache() {
        cacheExpired = true;
        PreferenceUtils.putBoolean(context, "FS_CACHE_EXPIRED", cacheExpired);
    }

    public void validateCache() {
        cacheExpired = false;
        PreferenceUtils.putBoolean(context, "FS_CACHE_EXPIRED", cacheExpired);
    }

    /**
     * Returns null when storage is unmounted or read-only, the cache is expired, the file is
     * missing, its size is rejected, or decoding throws. The context argument only sets the target
     * size.
     */
    public Bitmap loadIcon(Context context, ComponentName component) {
        Bitmap icon = null;

        if (!StorageUtils.isExternalStorageMounted() || !StorageUtils.isExternalStorageWritable()
                || cacheExpired) {
            return null;
        }

        File file = new File(getIconPath(component));

        if (!file.exists()) {
            return null;
        }

        try {
            final BitmapFactory.Options opt = new BitmapFactory.Options();

            // A bounds-only decode reads the width and height without allocating pixels; only
            // square files up to 126 pixels a side go on to a full decode.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
            if (opt.outWidth > 126 || opt.outHeight > 126 || opt.outWidth != opt.outHeight) {
                return null;
            }

            Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath());

            // Example: a default icon size of 72 gives a target of 74. A 96-pixel file is then
            // scaled by 74/96, about 0.77, while a file already 74 wide is returned as decoded.
            int iconSize = DensityUtil.getDefaultIconSize(context) + 2;
            if (iconSize != decoded.getWidth()) {
                float scale = (float) iconSize / (float) decoded.getWidth();
                Bitmap scaled = BitmapUtil.scale(decoded, scale, false);
                decoded.recycle();
                icon = scaled;
            } else {
                icon = decoded;
            }
        } catch (Throwable e) {
        }

        return icon;
    }

    /**
     * Returns true once the loop finishes without throwing. It returns false when storage is
     * unavailable or anything throws. The index is rewritten only if at least one icon or the app
     * marker changed.
     */
    public boolean saveIcons(List<DesktopShortcutInfo> shortcuts) {

        if (StorageUtils.isExternalStorageMounted()
                && StorageUtils.isExternalStorageWritable()) {

            final Map<String, long[]> updateTimes = readIconIndex();

            try {
                final File cacheDir = new File(getCacheDirPath());
                // The .nomedia file keeps the media scanner from listing the cached images.
                final File noMedia = new File(cacheDir, ".nomedia");

                int writed = 0;
                long[] updates = null;

                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }

                if (!noMedia.exists()) {
                    noMedia.createNewFile();
                }

                // This is checked once, against the index read above; a changed app update time
                // forces every icon to be rewritten.
                boolean packageChanged = isPackageChanged(shortcuts,
                        updateTimes);

                for (DesktopShortcutInfo shortcut : shortcuts) {

                    final String key = getIconKey(shortcut.getData().getIntent().getComponent());
                    if (!TextUtils.isEmpty(key) && updateTimes.containsKey(key)) {
                        updates = updateTimes.get(key);
                    } else {
                        // A new or empty key starts at -1 for both times. A missing file's
                        // lastModified is 0, so the mtime test fails to match and the icon is
                        // written.
                        updates = new long[] {
                                -1L, -1L
                        };
                        updateTimes.put(key, updates);
                    }

                    final String path = getIconPath(shortcut.getData().getIntent().getComponent());
                    final File file = new File(path);
                    final long mtime = file.lastModified();

                    // Example: stored {1000, 5000} with shortcut update time 1000 and file mtime
                    // 5000 skips the write. A new update time, or a file touched since, causes a
                    // rewrite, and the mtime is then read again from the new file.
                    if (cacheExpired || packageChanged
                            || shortcut.getUpdateTime() != updates[0] || mtime != updates[1]) {
                        StorageUtils.saveBitmap(shortcut.getData().getCachedIcon().getBitmap(), path, 100, true);

                        final long modified = file.lastModified();
                        updates[0] = shortcut.getUpdateTime();
                        updates[1] = modified;
                        writed++;
                    }
                }

                if (packageChanged) {
                    String packageName = context.getPackageName();

                    // The app's own package name sits in the same map as the icon keys. Both of
                    // its slots get the app update time, and isPackageChanged compares slot 0.
                    if (!updateTimes.containsKey(context.getPackageName())) {
                        updates = new long[] {
                                -1, -1
                        };
                        updateTimes.put(packageName, updates);
                    } else {
                        updates = updateTimes.get(packageName);
                    }

                    updates[0] = updates[1] = StorageUtils.getAppUpdateTime(context);
                    writed++;
                }

                if (writed > 0) {
                    writeIconIndex(updateTimes);
                }

                return true;
            } catch (Throwable e) {
            }
        }
        return false;
    }

    private boolean isPackageChanged(List<DesktopShortcutInfo> shortcuts,
            Map<String, long[]> updateTimes) {
        long[] updates = updateTimes.get(context.getPackageName());
        if (null == updates) {
            // No entry, as on a first run or after the index was lost, counts as changed.
            return true;
        }

        return StorageUtils.getAppUpdateTime(context) != updates[0];
    }

    public void deleteIcons(List<DesktopShortcutInfo> shortcuts) {
        for (DesktopShortcutInfo info : shortcuts) {
            deleteIcon(info);
        }
    }

    /**
     * Only the file is removed; its index entry stays, and since the file's mtime no longer
     * matches, the next saveIcons writes it again.
     */
    public void deleteIcon(DesktopShortcutInfo shortcutInfo) {
        String path = getIconPath(shortcutInfo.getData().getIntent().getComponent());
        IoUtils.deleteFile(new File(path));
    }

    /**
     * Parses lines such as pkg-.Main:1000;5000 into key pkg-.Main with {1000, 5000}. If absent,
     * the index is created empty. Lines that do not split into two parts on ':', lack a ';' after
     * the first character, or hold unparsable numbers are skipped. Any other exception returns
     * what was parsed so far.
     */
    private Map<String, long[]> readIconIndex() {
        BufferedReader reader = null;
        Map<String, long[]> updateTimes = new HashMap<String, long[]>();

        try {
            final File file = new File(getCacheDirPath() + ".data");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            if (!file.exists()) {
                file.createNewFile();
                return updateTimes;
            }

            reader = new BufferedReader(new FileReader(getCacheDirPath() + ".data"));

            String line;
            String[] result;
            int at;
            while (true) {
                line = reader.readLine();
                if (null == line) {
                    break;
                }

                if (!line.contains(":")) {
                    continue;
                }

                result = line.split(":");
                if (result.length == 2) {
                    at = result[1].indexOf(';');
                    if (at > 0) {
                        try {
                            long[] updates = new long[] {
                                    Long.parseLong(result[1].substring(0, at)),
                                    Long.parseLong(result[1].substring(at + 1, result[1].length()))
                            };

                            updateTimes.put(result[0], updates);
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            IoUtils.closeQuietly(reader);
        }

        return updateTimes;
    }

    /**
     * Overwrites the index with one key:updateTime;mtime line per entry, flushing each line. An
     * exception stops the write, and the lines flushed so far remain.
     */
    private void writeIconIndex(Map<String, long[]> updateTimes) {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(getCacheDirPath() + ".data"));

            for (String key : updateTimes.keySet()) {
                long[] updates = updateTimes.get(key);
                writer.write(key);
                writer.write(':');
                writer.write("" + updates[0]);
                writer.write(';');
                writer.write("" + updates[1]);
                writer.newLine();
                writer.flush();
            }
        } catch (Exception e) {
            return;
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    private String getIconPath(ComponentName componentName) {
        return getCacheDirPath() + getIconKey(componentName);
    }

    /**
     * Example: component pkg/pkg.Main gives pkg-.Main, because the short class name drops the
     * package prefix.
     */
    private String getIconKey(ComponentName component) {
        return component.getPackageName() + "-" + component.getShortClassName();
    }

    private String getCacheDirPath() {
        return AssetUtils.resolvePath("/iconcache/");
    }
}
