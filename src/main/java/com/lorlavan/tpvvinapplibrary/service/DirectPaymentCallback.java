/*
 * Adapts a network-level PaymentClient.Callback into the caller's RawCallback for direct payments.
 * Errors pass straight through as ErrorResponse. A successful ResponseEnvelope has its data turned
 * into text, parsed with org.json, and mapped by Gson into a GenericResponseDP before being handed
 * on.
 */
package com.lorlavan.tpvvinapplibrary.service;

import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.directPayment.api.model.response.GenericResponseDP;
import com.lorlavan.tpvvinapplibrary.service.model.ResponseEnvelope;
import com.lorlavan.tpvvinapplibrary.service.network.json.JsonMapper;

import org.json.JSONException;
import org.json.JSONObject;

public final class DirectPaymentCallback implements PaymentClient.Callback {

    final PaymentService service;
    final PaymentService.RawCallback callback;

    public DirectPaymentCallback(PaymentService service, PaymentService.RawCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onError(Object result) {
        // The client reports failures as ErrorResponse objects, so any other type arriving here
        // fails with a ClassCastException.
        ErrorResponse error = (ErrorResponse) result;
        this.callback.onError(error);

    }

    @Override
    public final void onSuccess(Object result) {
        ResponseEnvelope response = (ResponseEnvelope) result;

        try {
            JsonMapper<GenericResponseDP> mapper = new JsonMapper<>(GenericResponseDP.class);
            // The data is turned back into a string and re-parsed, so it must be valid JSON object
            // text; a parse failure lands in the catch below.
            JSONObject jsonEnvelope = new JSONObject(response.data.toString());
            GenericResponseDP genericResponse = mapper.fromJson(jsonEnvelope);
            this.callback.onSuccess(genericResponse);
        } catch (JSONException e) {
            // Parse failures surface as an ErrorResponse with code "5548", the same code
            // WebviewPaymentCallback uses for this case.
            this.callback.onError(new ErrorResponse("5548", "MAPPING_ERROR"));
        }

    }
}
