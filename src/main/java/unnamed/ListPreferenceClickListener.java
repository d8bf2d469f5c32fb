/*
 * Turns a tap on a list-dialog item into a confirmed choice. The tapped index is stored on the
 * preference, a positive-button click is replayed to it, and then the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.preference.ListPreference;

public class ListPreferenceClickListener implements
		android.content.DialogInterface.OnClickListener {

	  final ListPreference preference;

	  public ListPreferenceClickListener(final ListPreference preference) {
	    this.preference = preference;
	  }

	  public void onClick(final DialogInterface dialog, final int which) {
		  ListPreference.setClickedIndex(preference, which);
	    preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	    dialog.dismiss();
	  }

}
