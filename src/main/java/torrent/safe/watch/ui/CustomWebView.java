/*
 * Tracks each main-frame load with two flags that are reset on every page start. An error marks
 * the load failed, and the finish event counts as loaded only when no failure came first. Errors
 * for sub-resources are ignored.
 */
package torrent.safe.watch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A WebView that tells whether its page loaded and reports a failed main-page load to the error callback. */
public class CustomWebView extends WebView {

    public interface ErrorCallback {
        void onError(WebView view, WebResourceRequest request, WebResourceError error);
    }

    private ErrorCallback errorCallback;
    /**
     * True between a finish without failure and the next page start or main-frame error.
     */
    private boolean loaded;
    private boolean failed;

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                loaded = false;
                failed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished also fires after a failed load, which is why failed is checked
                // here.
                loaded = !failed;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only the main frame counts; a missing image or script does not fail the page or
                // reach the callback.
                if (request.isForMainFrame()) {
                    failed = true;
                    loaded = false;
                    if (errorCallback != null) {
                        errorCallback.onError(view, request, error);
                    }
                }
            }
        });
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
