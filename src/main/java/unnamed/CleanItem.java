package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One white-list change sent to the cleaner: operation 0 adds packageName, 1 removes it.
 */
public class CleanItem implements Parcelable {
    public int operation;
    public String packageName;

    public CleanItem() {
    }

    CleanItem(Parcel in) {
        operation = in.readInt();
        packageName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(operation);
        dest.writeString(packageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CleanItem> CREATOR = new Creator<CleanItem>() {
        @Override
        public CleanItem createFromParcel(Parcel in) {
            return new CleanItem(in);
        }

        @Override
        public CleanItem[] newArray(int size) {
            return new CleanItem[size];
        }
    };
}
