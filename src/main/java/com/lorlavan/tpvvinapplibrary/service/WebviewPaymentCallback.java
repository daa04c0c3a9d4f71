/*
 * Adapts a PaymentClient.Callback into the caller's MappedCallback for webview payments. Errors
 * are forwarded as ErrorResponse, and a successful envelope's data is parsed as JSON and mapped by
 * Gson into a PaymentResponse.
 */
package com.lorlavan.tpvvinapplibrary.service;

import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.service.model.ResponseEnvelope;
import com.lorlavan.tpvvinapplibrary.service.network.json.JsonMapper;
import com.lorlavan.tpvvinapplibrary.webviewPayment.response.PaymentResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebviewPaymentCallback implements PaymentClient.Callback {

    final PaymentService service;
    final PaymentService.MappedCallback callback;

    public WebviewPaymentCallback(PaymentService service, PaymentService.MappedCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onError(Object result) {
        ErrorResponse error = (ErrorResponse) result;
        callback.onError(error);

    }

    @Override
    public final void onSuccess(Object result) {
        // The client delivers successes as ResponseEnvelope, so this cast holds for results coming
        // from SuccessListener.
        ResponseEnvelope response = (ResponseEnvelope) result;
        PaymentResponse paymentResponse;
        try {
            JsonMapper<PaymentResponse> mapper = new JsonMapper<>(PaymentResponse.class);
            JSONObject jsonEnvelope = new JSONObject(response.data.toString());

            paymentResponse = mapper.fromJson(jsonEnvelope);
        } catch (JSONException e) {
            e.printStackTrace();
            this.callback.onError(new ErrorResponse("5548", "MAPPING_ERROR"));
            // The early return and the onSuccess call placed after the try mean each response
            // triggers one callback: onError with "5548" on a JSON parse failure, otherwise
            // onSuccess.
            return;
        }

        this.callback.onSuccess(paymentResponse);
    }
}
