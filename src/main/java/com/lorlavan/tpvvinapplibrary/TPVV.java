package com.lorlavan.tpvvinapplibrary;

import android.content.Context;
import android.content.Intent;

import com.lorlavan.tpvvinapplibrary.directPayment.DirectPaymentActivity;
import com.lorlavan.tpvvinapplibrary.webviewPayment.WebViewPaymentActivity;

/**
 * Entry point of the library. The merchant app fills {@link TPVVConfiguration} and starts one of
 * the two payments; the result comes back through the given {@link IPaymentResult}.
 */
public final class TPVV {

    /**
     * Receives the result of the payment in progress. Both presenters report to it.
     */
    public static IPaymentResult mCallback;

    /**
     * Opens the card screen. With a reference identifier configured (other than "REQUIRED") the
     * card is not typed: the screen opens in reference mode.
     */
    public static void doDirectPayment(Context context, IPaymentResult callback) {
        Intent intent = paymentIntent(context, callback, DirectPaymentActivity.class);
        String identifier = TPVVConfiguration.getIdentifier();
        if (identifier != null && !identifier.equals("REQUIRED"))
            intent.putExtra("withRefererence", identifier);
        context.startActivity(intent);
    }

    /**
     * Opens the gateway's payment page in a WebView.
     */
    public static void doWebViewPayment(Context context, IPaymentResult callback) {
        context.startActivity(paymentIntent(context, callback, WebViewPaymentActivity.class));
    }

    private static Intent paymentIntent(Context context, IPaymentResult callback, Class<?> screen) {
        mCallback = callback;
        TPVVConfiguration.setPackageName(context.getPackageName());
        return new Intent(context, screen);
    }
}
