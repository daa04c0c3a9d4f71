/*
 * Translates a Volley failure into an ErrorResponse with code "5550" and a short reason string,
 * then reports it through the PaymentClient.Callback that VolleyPaymentClient.send attached to the
 * request.
 */
package com.lorlavan.tpvvinapplibrary.service.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.service.PaymentClient;

final class VolleyErrorListener implements Response.ErrorListener {

    final VolleyPaymentClient owner;
    final PaymentClient.Callback callback;

    VolleyErrorListener(VolleyPaymentClient owner, PaymentClient.Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public final void onErrorResponse(VolleyError error) {
        // Stays empty when the error matches none of the checked types, for example a plain
        // VolleyError.
        String errorCode = "";

        // Order matters: in Volley NoConnectionError is a subclass of NetworkError, so it must be
        // tested before the NetworkError branch to be reported as "TIME_OUT" rather than
        // "NETWORK_ERROR".
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            errorCode = "TIME_OUT";
        } else if (error instanceof AuthFailureError) {
            errorCode = "AUTH_FAILURE_ERROR";
        } else if (error instanceof ServerError) {
            errorCode = "SERVER_ERROR";
        } else if (error instanceof NetworkError) {
            errorCode = "NETWORK_ERROR";
        } else if (error instanceof ParseError) {
            errorCode = "PARSE_ERROR";
        }

        // Every failure shares code "5550"; only the reason string tells the cases apart.
        this.callback.onError(new ErrorResponse("5550", errorCode));
    }
}
