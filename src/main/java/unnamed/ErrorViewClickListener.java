package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.widget.PluginWidgetView;

/**
 * Tap on a plugin widget's error placeholder: offers to load the widget again.
 */
public class ErrorViewClickListener implements View.OnClickListener {
    final PluginWidgetView view;

    public ErrorViewClickListener(PluginWidgetView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onReload();
    }
}
