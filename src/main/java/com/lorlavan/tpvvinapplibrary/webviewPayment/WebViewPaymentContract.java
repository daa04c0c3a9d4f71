/*
 * Splits the payment screen into a View, which renders and drives the WebView, and a Presenter,
 * which starts the payment and decides on back presses. The view's close comes from BaseContract.
 */
package com.lorlavan.tpvvinapplibrary.webviewPayment;

import com.lorlavan.tpvvinapplibrary.BaseContract;

public interface WebViewPaymentContract {

    interface View extends BaseContract {

        void postPayment(TPVVWebViewClient.Listener listener, String url, byte[] params);
        void loadUrl(String url);
        void showProgress();
        void hideProgress();
        void showWebView();
        void showSnackbar(String buttonText, String message, int color);

    }

    interface Presenter {

        void startPayment(String url);
        void onBackRequested();

    }
}
