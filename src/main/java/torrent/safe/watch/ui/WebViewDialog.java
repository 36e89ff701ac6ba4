/*
 * A dialog that hosts a custom web view loading the URL from its arguments, with a back arrow and
 * an error view. Load errors reported by the web view swap in the error view. While the dialog is
 * resumed it listens to the network monitor; when a connection returns before the page has loaded,
 * it reloads and, 300 ms later, shows the web view again. The back key first steps back through
 * the web view's history and closes the dialog only when there is no history left.
 */
package torrent.safe.watch.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import torrent.safe.watch.R;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.settings.SettingsKeys;
import torrent.safe.watch.strings.KeyDecoder;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.util.HandlerFactory;

public class WebViewDialog extends BaseDialogFragment implements NetworkMonitor.ConnectivityListener {
    private static final String ARGS_URL_KEY = KeyDecoder.decode("");

    private CustomWebView webView;

    private String url;
    private View errorView;
    private Handler handler;
    private NetworkMonitor webListener;

    private void onBackClick(View view) {
        dismiss();
    }

    private void reloadPage() {
        webView.reload();
    }

    /**
     * Posts the visibility switch to the handler after delay milliseconds; even with 0 it runs on
     * a later message rather than immediately.
     */
    private void retryLoad(final boolean err, long delay) {
        handler.postDelayed(() -> {
            updateContentVisibility(err);
        }, delay);
    }

    /**
     * true hides the web view (GONE, 8) and shows the error view (VISIBLE, 0); false does the
     * reverse. The null checks allow calls before the views are inflated.
     */
    private void setContentVisible(final boolean show) {
        if (webView != null) {
            webView.setVisibility(show ? 8 : 0);
        }

        if (errorView != null) {
            errorView.setVisibility(show ? 0 : 8);
        }
    }

    private void updateContentVisibility(final boolean v) {
        setContentVisible(v);
    }

    private boolean onBackKey(DialogInterface dialog, int key, KeyEvent event) {
        // Only back key-up is acted on; every other event returns false and is left to the dialog.
        if (key != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) return false;
        if (webView != null &&
                webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        // With no history the dialog is dismissed, and false leaves the event unconsumed.
        dismiss();
        return false;
    }

    private void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Any load error shows the error view on the next pass of the handler.
        retryLoad(true,  0L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added in onResume and removed in onPause, so connectivity callbacks arrive only while
        // the dialog is in the foreground.
        webListener.addListener(WebViewDialog.this);
    }

    public static void show(androidx.fragment.app.FragmentManager fm, String tag, final String url) {
        Bundle args = new Bundle();
        args.putString(KeyDecoder.decode(""), url);
        showFragmentOnce(WebViewDialog.class, fm, tag, args);
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // Acts only when connected and the page has not loaded. The reload is posted, then after
        // 300 ms retryLoad(false) shows the web view and hides the error view.
        if (isConnected && !webView.isLoaded()) {
            handler.post(this::reloadPage);
            retryLoad(false,  300L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webListener.removeListener(WebViewDialog.this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View viewInstance = LayoutInflater.from(context).inflate(R.layout.webview_layout, null);

        errorView = viewInstance.findViewById(R.id.error);
        errorView.measure(0, 0);

        webView = viewInstance.findViewById(R.id.web_view);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.loadUrl(url);
        webView.setErrorCallback(this::onReceivedError);

        viewInstance.findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);

        return viewInstance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(this::onBackKey);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        webListener = appComponent.getNetworkMonitor();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Removes the listener again on dismiss as well as in onPause.
        webListener.removeListener(WebViewDialog.this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARGS_URL_KEY, url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.WatchDialog);
        setCancelable(true);

        Bundle args = savedInstanceState;

        if (args == null) {
            args = getArguments();
        }

        // Saved state is read first, then the arguments; url stays null if neither bundle exists.
        url = args != null ? args.getString(SettingsKeys.decode("")) : null;
        // The handler is created here, so retryLoad and onConnectivityChanged depend on onCreate
        // having run.
        handler = HandlerFactory.create();
    }

}
