// Stand-in for AdvancedWebView of the im.delight Android-AdvancedWebView library, which no registry serves.
package im.delight.android.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Has no setListener and never calls Listener, unlike the library's AdvancedWebView, which reports
 * page events through it.
 */
public class AdvancedWebView extends WebView {
    public AdvancedWebView(Context context) {
        super(context);
    }

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType,
                long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }
}
