/*
 * Gives Android's parcel machinery its WorkspaceSavedState objects; createFromParcel hands the
 * parcel to the package-private constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a WorkspaceSavedState back from a parcel.
 */
class WorkspaceSavedStateCreator implements Parcelable.Creator<WorkspaceSavedState> {
    @Override
    public WorkspaceSavedState createFromParcel(Parcel in) {
        return new WorkspaceSavedState(in);
    }

    @Override
    public WorkspaceSavedState[] newArray(int size) {
        return new WorkspaceSavedState[size];
    }
}
