package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.qihoo360.launcher.plugin.iphone.widget.AdWidgetView;

import java.io.File;

/**
 * The clock-weather offer's button: installs the copy bundled in the assets when there is one,
 * otherwise downloads the widget.
 */
public class ClockWeatherDownloadListener implements DialogInterface.OnClickListener {
    final boolean launchable;
    final Context context;

    public ClockWeatherDownloadListener(boolean launchable, Context context) {
        this.launchable = launchable;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (launchable) {
            try {
                File apk = new File(context.getCacheDir(), "widget_clockweather.apk");
                IoUtils.copyToFile(context.getAssets().open("widget_clockweather.wmv"), apk);
                PackageChecker.installApk(context, apk);
            } catch (Exception e) {
                Log.e("Launcher.Widget", "install clockweather error", e);
            }
        } else {
            AdWidgetView.downloadWidget(context, "net.qihoo.launcher.widget.clockweather");
        }
        dialog.dismiss();
    }
}
