/*
 * A background thread that waits for the app model to finish loading before letting the chooser
 * activity finish loading. It polls every 500 ms, at most 60 times (about 30 seconds), and starts
 * a reload whenever no loader is running. It calls finishLoading whether or not loading completed.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;
import com.qihoo360.launcher.plugin.iphone.component.choiceapps.AppsChooserActivity;

public class FolderInitThread extends Thread
{
   final AppsChooserActivity folder;

   public FolderInitThread(AppsChooserActivity folder)
   {
      super();
      this.folder = folder;
   }

   @Override
   public void run()
   {
      LauncherApplication app = (LauncherApplication) folder.getApplicationContext();
      for (int i = 0; i < 60 && !app.getModel().appsLoaded; i++)
      {
         if (!app.getModel().isLoaderRunning())
            app.getModel().reloadApps(app);
         try
         {
            Thread.sleep(500);
         } catch (InterruptedException e)
         {
            // Ignore
         }
      }
      folder.finishLoading();
   }
}
