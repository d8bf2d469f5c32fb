/*
 * Carries the workspace's current screen through a Parcel, written after the View.BaseSavedState
 * data and read back in the same order by CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of the workspace: the current screen, or -1 when none was saved.
 */
public class WorkspaceSavedState extends View.BaseSavedState {
    public int currentScreen = -1;

    public WorkspaceSavedState(Parcelable superState) {
        super(superState);
    }

    WorkspaceSavedState(Parcel in) {
        super(in);
        // Read after super(in), mirroring writeToParcel.
        currentScreen = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(currentScreen);
    }

    public static final Parcelable.Creator<WorkspaceSavedState> CREATOR = new WorkspaceSavedStateCreator();
}
