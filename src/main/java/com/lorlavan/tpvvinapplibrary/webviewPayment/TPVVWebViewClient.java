/*
 * Relays the payment WebView's navigation, page-finished and load-error events to a Listener,
 * which decides how the screen reacts. The client keeps no state of its own beyond that listener.
 */
package com.lorlavan.tpvvinapplibrary.webviewPayment;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlavan.tpvvinapplibrary.TPVVConstants;

/**
 * Hands the payment page's navigations to the listener while
 * {@link TPVVConstants#FLAG_OVERRIDE_URL_WEBVIEW} is on; otherwise the WebView loads them itself.
 */
public final class TPVVWebViewClient extends WebViewClient {

    public interface Listener {
        void onUrlLoading(String url);
        void onReceivedError(String desc);
        void showResultAlert();
        void onPageFinished(WebView webView);
    }

    private final Listener listener;

    public TPVVWebViewClient(Listener listener, Activity activity) {
        this.listener = listener;
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW) {
            listener.onUrlLoading(url);
            return true;
        }
        // The flag-off path still notifies the listener, which can show its result alert before
        // the WebView goes on to the page.
        listener.showResultAlert();
        return false;
    }

    @Override public void onPageFinished(WebView view, String url) {
        listener.onPageFinished(view);
    }

    @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only the description reaches the listener; the error code and failing URL are dropped.
        listener.onReceivedError(description);
    }
}
