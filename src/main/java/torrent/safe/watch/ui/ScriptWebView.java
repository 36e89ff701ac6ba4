/*
 * A WebView that loads a page, injects a supplied JavaScript string, and waits for that script to
 * call back through the resultCallback bridge with a title, poster and media string, or with an
 * error code. Injection happens in three ways. Resources whose file name contains a keyword are
 * answered locally, and other .js files are fetched with OkHttp and served with the script
 * prepended. If no fetched file carried the script, it runs through a javascript: URL when the
 * page finishes. The done flag makes the first bridge result or error final; after it, main-frame
 * errors and page-finish injection stop and the view destroys itself. setKeyWords must be called
 * before loading, because the request interceptor iterates keywords.
 */
package torrent.safe.watch.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import torrent.safe.watch.data.NetworkProvider;

public class ScriptWebView extends WebView {
    /**
     * Set by the bridge on the first result or error and never reset.
     */
    private boolean done;
    /**
     * Set once a fetched script has been served with the script prepended, so onPageFinished skips
     * the javascript: injection.
     */
    private boolean injected;
    /**
     * Holds the last URL passed to loadUrl, including the javascript: URL issued from
     * onPageFinished.
     */
    private String currentUrl;
    private String script;
    private String[] keywords;

    private ErrorCallback errorListener;
    private ResultCallback resultListener;

    public interface ErrorCallback {
        void onError(String msg);
    }

    public interface ResultCallback {
        void dispatch(String title, String poster, String media);
    }

    private final OkHttpClient httpClient;

    /**
     * The chained constructors run setupWebView before the callbacks and script are assigned here.
     */
    private ScriptWebView(Context context, ResultCallback resultListener, ErrorCallback errorListener, String script) {
        this(context);
        this.resultListener = resultListener;
        this.errorListener = errorListener;
        this.script = script;
    }

    private ScriptWebView(Context context) {
        this(context, null);
    }

    private ScriptWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ScriptWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWebView();
        // Page JavaScript reaches the bridge under the name resultCallback; only its
        // @JavascriptInterface methods are callable.
        addJavascriptInterface(new JsBridge(), "resultCallback");
        httpClient = NetworkProvider.get();
    }

    private void setupWebView() {
        final WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= 19) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        setWebViewClient(new WebViewClient() {
            // Serves the script in place of resources matching a keyword and prepends it to fetched JavaScript files.
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
                String script;
                final Uri parsed = Uri.parse(url);
                final String fileName = parsed.getLastPathSegment();
                // Either check marks the file as JavaScript: for example, "a.js" qualifies and
                // "a.json" does not.
                final boolean hasExtension = fileName != null && (fileName.endsWith(".js") || fileName.split("\\?")[0].endsWith(".js"));
                Response response;
                ResponseBody body;
                String data;

                // keywords is only assigned by setKeyWords, so it must have been called before any
                // request arrives.
                for (String keyword : keywords) {
                    if (!TextUtils.isEmpty(keyword) && fileName != null && fileName.contains(keyword)) {
                        script = "text/javascript";
                        byte[] bData;
                        // A matched non-JS resource gets an empty body typed "text"; a matched JS
                        // file gets the script itself instead of the server's content.
                        if (!hasExtension) {
                            script = "text";
                        }

                        if (hasExtension) {
                            bData = ScriptWebView.this.script.getBytes();
                        } else {
                            bData = new byte[]{};
                        }

                        return new WebResourceResponse(script, "charset=utf-8", new ByteArrayInputStream(bData));
                    }
                }

                if (hasExtension) {
                    try {
                        // The fetch runs synchronously inside the interceptor; an IOException or
                        // an unsuccessful response falls through to default loading.
                        response = httpClient.newCall(new Request.Builder().url(url).build()).execute();
                        body = response.body();

                        if (response.isSuccessful() && body != null) {
                            // The script comes first, so it runs before the file's own code; the
                            // body is decoded with the platform default charset.
                            data = ScriptWebView.this.script + new String(body.bytes());
                            final MediaType mediaType = body.contentType();
                            String encoding = "text/javascript";
                            String charset = "charset=utf-8";

                            if (mediaType != null) {
                                String rawType = mediaType.toString();
                                String[] parts = rawType.split(";");
                                // For "text/javascript; charset=utf-8", the encoding becomes
                                // "text/javascript" and the charset becomes " charset=utf-8",
                                // leading space included.
                                encoding = parts[0];
                                if (parts.length > 1) {
                                    charset = parts[1];
                                }
                            }

                            injected = true;
                            return new WebResourceResponse(encoding, charset, new ByteArrayInputStream(data.getBytes()));
                        }
                    } catch (IOException ignored) {

                    }
                }

                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String page) {
                super.onPageFinished(view, page);
                // The overridden loadUrl replaces currentUrl with the javascript: URL, so a repeat
                // finish of the same page does not inject again.
                if (currentUrl.equals(page) && !injected && !done) {
                    loadUrl("javascript:{" + script + "}");
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Subresource errors, and any error after a result, are ignored; only main-frame
                // errors before a result reach the error callback.
                if (done || !request.isForMainFrame()) {
                    return;
                }
                super.onReceivedError(view, request, error);
                reportError(error.toString());
            }
        });

        setWebChromeClient(new WebChromeClient());
    }

    private void reportError(String error) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    private void dispatchResult(String title, String poster, String media) {
        if (resultListener != null) {
            resultListener.dispatch(title, poster, media);
        }
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Reporting a text editor lets the input method connect to this view.
        return true;
    }

    @Override
    public void loadUrl(String url) {
        currentUrl = url;
        Log.e("resultCallback", "load started");
        super.loadUrl(url);
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        errorListener = errorCallback;
    }

    public void setKeyWords(String keyWords) {
        // The split does not trim, so "a, b" yields " b"; empty pieces are skipped by the
        // interceptor's isEmpty check.
        keywords = keyWords.split(",");
    }

    public void setResultCallback(ResultCallback listener) {
        resultListener = listener;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public static class Builder {
        private Context context;
        private ErrorCallback errorListener;
        private ResultCallback resultListener;
        private String script;

        public Builder(Context context) {
            this.context = context;
        }

        public ScriptWebView build() {
            return new ScriptWebView(context, resultListener, errorListener, script);
        }
    }

    public final class JsBridge {
        private void destroyWebView() {
            // Calls WebView.destroy directly on the outer view.
            ScriptWebView.super.destroy();
        }

        public void destroyLater() {
            // JavascriptInterface methods run off the UI thread, so destruction is posted to the
            // view's thread.
            post(this::destroyWebView);
        }

        @JavascriptInterface
        public void dispatch(String title, String poster, String media) {

            // The first of dispatch or error wins; later calls from the page are ignored.
            if (done) return;
            done = true;

            Log.e("resultCallback", "title - " + title);
            Log.e("resultCallback", "poster - " + poster);
            Log.e("resultCallback", "media - " + media);

            dispatchResult(title, poster, media);
            destroyLater();
        }

        @JavascriptInterface
        public void error(int errorCode) {

            if (done) return;
            done = true;

            Log.e("resultCallback", "error code - " + errorCode);

            // The message keeps a leading space: error code 5 becomes " Error code 5".
            reportError(" Error code " + errorCode);
            destroyLater();
        }

        @JavascriptInterface
        public void log(String msg) {
            Log.e("resultCallback", "console - " + msg);
        }

        @Override
        @JavascriptInterface
        public String toString() {
            Log.e("resultCallback", "toString");
            return "injected";
        }
    }
}
