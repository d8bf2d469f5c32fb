/*
 * Theme2 backed by a path on disk: the constructor opens a ThemeArchive on the path, then throws
 * IOException if the path does not exist, so a constructed instance refers to an existing file or
 * folder. Every query forwards to that archive. isValid returns true whatever useCache holds, and
 * getDrawableOrDefault makes the same call as getDrawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class FileTheme implements Theme2 {
    String themeName;
    String themePath;
    ThemeArchive reader;
    boolean useCache = false;

    
    FileTheme(Context context, String name, String path, boolean useCache) throws IOException {
    	this.themeName = name;
    	this.themePath = path;
    	// The archive is created before the existence check, so its constructor runs even for a
    	// missing path.
    	this.reader = new ThemeArchive(context, themePath);
    	this.useCache = useCache;
    	
    	File f = new File(path);
    	if (f.exists()) {
    		
    	} else {
    		throw new IOException("no this theme in error");
    	}
    }

    private final ThemeReader getReader() {
        return reader;
    }

    @Override
    public boolean isValid() {
        if (useCache) {
        }
        return true;
    }

    @Override
    public boolean hasLauncherResources() {
        return getReader().getResourceInfo() != null;
    }

    @Override
    public boolean isFree() {
        return getReader().isFree();
    }

    @Override
    public Drawable getDrawable(String key, boolean original) {
        return getReader().getDrawable(key, original);
    }

    @Override
    public Drawable getDrawableOrDefault(String key, boolean original) {
        return getReader().getDrawable(key, original);
    }

    @Override
    public Bitmap decodeBitmap(String key, BitmapFactory.Options opts) {
        return getReader().decodeBitmap(key, opts);
    }

	@Override
	public InputStream openStream() {
		return getReader().openStream();
	}    
}
