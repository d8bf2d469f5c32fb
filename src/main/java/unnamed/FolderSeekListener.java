/*
 * Keeps the folder's screen indicator in step with paging. On every seek change, and when a seek
 * finishes, the indicator selects the reported page. Seek start and seek position events are
 * ignored, as are index, delta and fromForce.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.component.choiceapps.AddUserExFolder;

public class FolderSeekListener implements SeekListener
{
   final AddUserExFolder folder;

   public FolderSeekListener(AddUserExFolder folder)
   {
      this.folder = folder;
   }

   @Override
   public void onSeekStart(int index, int page, boolean fromForce)
   {
   }

   @Override
   public void onSeekChanged(int index, int page, boolean fromForce)
   {
      AddUserExFolder.getScreenIndicator(folder).setSelectedIndex(page);
   }

   @Override
   public void onSeekFinished(int index, int page, int delta)
   {
      AddUserExFolder.getScreenIndicator(folder).setSelectedIndex(page);
   }

   @Override
   public void onSeekPosition(int page, boolean fromForce)
   {
   }
}
