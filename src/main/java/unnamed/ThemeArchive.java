package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The files of a theme as its package ships them in its assets: theme.properties describes it
 * (free=false marks a theme that must be bought), &lt;key&gt;.png are its images and
 * wallpaper.jpg its wallpaper.
 */
class ThemeArchive implements ThemeReader {
    private final Context context;
    private final File dir;

    ThemeArchive(Context context, String path) {
        this.context = context;
        this.dir = new File(path);
    }

    @Override
    public Properties getResourceInfo() {
        InputStream in = null;
        try {
            in = new FileInputStream(new File(dir, "theme.properties"));
            Properties info = new Properties();
            info.load(in);
            return info;
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    @Override
    public boolean isFree() {
        Properties info = getResourceInfo();
        return info == null || !"false".equals(info.getProperty("free"));
    }

    /**
     * original: the image at its own pixel size; else scaled to the screen's density.
     */
    @Override
    public Drawable getDrawable(String key, boolean original) {
        Bitmap bitmap = decodeBitmap(key, null);
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        if (original) {
            drawable.setTargetDensity(bitmap.getDensity());
        }
        return drawable;
    }

    @Override
    public Bitmap decodeBitmap(String key, BitmapFactory.Options opts) {
        File file = new File(dir, key + ".png");
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath(), opts) : null;
    }

    @Override
    public InputStream openStream() {
        try {
            return new FileInputStream(new File(dir, "wallpaper.jpg"));
        } catch (IOException e) {
            return null;
        }
    }
}
