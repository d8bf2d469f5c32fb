package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One white-list change sent to the cleaner: operation 0 adds packageName, 1 removes it.
 */
public class CleanItem implements Parcelable {
    public int operation;
    public String packageName;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(operation);
        dest.writeString(packageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
