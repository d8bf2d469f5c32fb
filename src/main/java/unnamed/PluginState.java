/*
 * Keeps one flag of the plugin preview across a Parcel: writeToParcel stores it as the int 1 or 0,
 * and the Parcel constructor reads it back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The plugin preview's saved state: whether the host download is running.
 */
public class PluginState implements Parcelable {
    public static final Parcelable.Creator CREATOR = new PluginStateCreator();

    public final boolean downloading;

    public PluginState(boolean downloading) {
        this.downloading = downloading;
    }

    PluginState(Parcel in) {
        // Any nonzero int reads as true.
        downloading = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(downloading ? 1 : 0);
    }
}
