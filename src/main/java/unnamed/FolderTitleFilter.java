/*
 * An input filter for the folder title field that caps the length through InputFilter.LengthFilter
 * and warns when the user types at the limit. filter checks the edit field's current length
 * against maxLength before delegating, so the toast is only a warning and the superclass does the
 * truncating.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.component.choiceapps.AddUserExFolder;

public class FolderTitleFilter extends InputFilter.LengthFilter
{
   final AddUserExFolder folder;
   final int maxLength;

   public FolderTitleFilter(AddUserExFolder folder, int length, int maxLength)
   {
      super(length);
      this.folder = folder;
      this.maxLength = maxLength;
   }

   @Override
   public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
         int dend)
   {
      // At or above maxLength, a non-empty insertion shows the too-long toast at most once per
      // 2000 ms; setLastTooLongToastTime stores the time of the last toast.
      if (AddUserExFolder.getFolderNameEdit(folder).length() >= maxLength)
      {
         if (!TextUtils.isEmpty(source))
         {
            final long current = System.currentTimeMillis();
            // For example, with the last toast at 10000 ms, a keystroke at 11500 gives 1500, which
            // is not over 2000, so no toast is shown; a keystroke at 12001 shows it.
            if (current - AddUserExFolder.getLastTooLongToastTime(folder) > 2000L)
            {
               ToastUtils.showToast(folder, R.string.folder_title_too_long);
               AddUserExFolder.setLastTooLongToastTime(folder, current);
            }
         }
      }
      // The superclass trims the insertion to the length given at construction. maxLength only
      // decides when the toast appears, so the two limits can differ.
      return super.filter(source, start, end, dest, dstart, dend);
   }
}
