package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.qihoo360.launcher.plugin.iphone.Launcher;

import java.io.File;

/**
 * The clock-weather offer's button: installs the copy bundled in the assets when there is one,
 * otherwise asks for the widget's download as the launcher's offer does (DownloadConfirmListener).
 */
public class ClockWeatherDownloadListener extends DownloadConfirmListener {
    final boolean launchable;

    public ClockWeatherDownloadListener(boolean launchable, Context context) {
        super((Launcher) context, context);
        this.launchable = launchable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!launchable) {
            super.onClick(dialog, which);
            return;
        }
        try {
            File apk = new File(context.getCacheDir(), "widget_clockweather.apk");
            IoUtils.copyToFile(context.getAssets().open("widget_clockweather.wmv"), apk);
            PackageChecker.installApk(context, apk);
        } catch (Exception e) {
            Log.e("Launcher.Widget", "install clockweather error", e);
        }
        dialog.dismiss();
    }
}
