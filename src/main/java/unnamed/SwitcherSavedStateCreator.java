/*
 * Rebuilds SwitcherSavedState from a Parcel and sizes arrays of it for SwitcherSavedState.CREATOR;
 * the untyped methods delegate to typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class SwitcherSavedStateCreator implements
Parcelable.Creator {
	public Object createFromParcel(final Parcel in) {
		return newSavedState(in);
	}

	public Object[] newArray(final int size) {
		return newSavedStateArray(size);
	}

	public SwitcherSavedState newSavedState(final Parcel in) {
		return new SwitcherSavedState(in);
	}

	public SwitcherSavedState[] newSavedStateArray(final int size) {
		return new SwitcherSavedState[size];
	}
}
