/*
 * Rebuilds PluginState objects from a Parcel and allocates PluginState arrays; the untyped
 * Parcelable.Creator methods delegate to typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class PluginStateCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel in) {
		return newItem(in);
	}

	public Object[] newArray(int size) {
		return newItemArray(size);
	}

	public PluginState newItem(Parcel in) {
		return new PluginState(in);
	}

	public PluginState[] newItemArray(int size) {
		return new PluginState[size];
	}
}
