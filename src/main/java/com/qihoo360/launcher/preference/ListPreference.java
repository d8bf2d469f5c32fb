/*
 * Replaces the list preference dialog's OK step with single-choice taps.
 * ListPreferenceClickListener records the tapped index through setClickedIndex, and onDialogClosed
 * saves that entry's value if the change listener accepts it.
 */
package com.qihoo360.launcher.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import unnamed.ListPreferenceClickListener;

/**
 * A list preference whose dialog takes the choice with one tap on an entry.
 */
public class ListPreference extends android.preference.ListPreference {

    /**
     * -1 means no entry is chosen.
     */
    private int clickedIndex = -1;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setClickedIndex(ListPreference preference, int index) {
        preference.clickedIndex = index;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // Preselects the current value; if the value is not among the entries, -1 leaves nothing
        // checked.
        clickedIndex = findIndexOfValue(getValue());
        builder.setSingleChoiceItems(getEntries(), clickedIndex, new ListPreferenceClickListener(this));
        // With no positive button, a choice reaches onDialogClosed only through the click
        // listener.
        builder.setPositiveButton(null, null);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Saves nothing when the dialog was cancelled, no index was chosen, or the entry values
        // are missing.
        if (positiveResult && clickedIndex >= 0 && getEntryValues() != null) {
            String value = getEntryValues()[clickedIndex].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }
}
