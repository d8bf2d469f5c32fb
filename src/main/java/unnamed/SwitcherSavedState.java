/*
 * Carries a preference's enabled flag and an extras bundle on top of the base saved state. The
 * Parcel constructor must read in writeToParcel's order: base state, then an int that is 1 for
 * enabled, then the bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

public class SwitcherSavedState extends Preference.BaseSavedState {
    public boolean enabled;
    public Bundle extras;

    public SwitcherSavedState(Parcel source) {
        super(source);
        enabled = source.readInt() == 1;
        extras = source.readBundle();
    }

    public SwitcherSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeBundle(extras);
    }

    public static final Parcelable.Creator<SwitcherSavedState> CREATOR = new SwitcherSavedStateCreator();
}
