/*
 * Volley success listener that hands the parsed ResponseEnvelope unchanged to the
 * PaymentClient.Callback given to VolleyPaymentClient.send.
 */
package com.lorlavan.tpvvinapplibrary.service.network;

import com.android.volley.Response;
import com.lorlavan.tpvvinapplibrary.service.PaymentClient;
import com.lorlavan.tpvvinapplibrary.service.model.ResponseEnvelope;

final class SuccessListener implements Response.Listener<ResponseEnvelope> {

    final VolleyPaymentClient owner;
    final PaymentClient.Callback callback;

    SuccessListener(VolleyPaymentClient owner, PaymentClient.Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResponse(ResponseEnvelope response) {
        // Passed on as Object; the payment callbacks cast it back to ResponseEnvelope.
        this.callback.onSuccess(response);
    }
}
