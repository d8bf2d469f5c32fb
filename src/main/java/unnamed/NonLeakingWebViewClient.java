package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.qihoo360.launcher.plugin.iphone.ui.components.NonLeakingWebView;

import java.lang.ref.WeakReference;

/**
 * Opens the links of a NonLeakingWebView in the browser. It holds the view only weakly, so the
 * client never keeps the view alive.
 */
public class NonLeakingWebViewClient extends android.webkit.WebViewClient {
    private final WeakReference<NonLeakingWebView> webView;

    public NonLeakingWebViewClient(NonLeakingWebView view) {
        webView = new WeakReference<NonLeakingWebView>(view);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        final NonLeakingWebView owner = webView.get();
        if (owner == null) {
            return true;
        }
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }
}
