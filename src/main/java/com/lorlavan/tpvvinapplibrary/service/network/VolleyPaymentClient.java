/*
 * Sends payment requests through Volley. send wraps the JSON body as a form parameter and builds a
 * GsonRequest expecting a ResponseEnvelope. It attaches a SuccessListener and a
 * VolleyErrorListener that both report to the same callback, so the outcome reaches the caller
 * whichever way the request ends.
 */
package com.lorlavan.tpvvinapplibrary.service.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.lorlavan.tpvvinapplibrary.service.PaymentClient;
import com.lorlavan.tpvvinapplibrary.service.model.ResponseEnvelope;
import com.lorlavan.tpvvinapplibrary.network.GsonRequest;
import com.lorlavan.tpvvinapplibrary.network.VolleyManager;

import java.util.HashMap;

import org.json.JSONObject;

public final class VolleyPaymentClient implements PaymentClient {

    private static VolleyPaymentClient instance;
    private final Context context;

    private VolleyPaymentClient(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls build one instance; the Context from the first call
     * is kept and later ones are ignored.
     */
    public static synchronized VolleyPaymentClient getInstance(Context context) {
        if (VolleyPaymentClient.instance == null) {
            VolleyPaymentClient.instance = new VolleyPaymentClient(context);
        }

        return VolleyPaymentClient.instance;
    }

    @Override
    public final void send(Object target, Object body, Callback callback) {
        // Callers must pass a URL string and a JSONObject; other types throw ClassCastException
        // here.
        String url = (String) target;
        JSONObject payload = (JSONObject) body;

        HashMap<String, String> params = new HashMap<>();
        // The whole JSON payload travels as the text value of the single parameter "datoEntrada".
        params.put("datoEntrada", payload.toString());

        GsonRequest<ResponseEnvelope> request = new GsonRequest<>(
                url,
                ResponseEnvelope.class,
                params,
                new SuccessListener(this, callback),
                new VolleyErrorListener(this, callback)
        );
        // Each attempt waits up to 20000 ms (20 seconds) before timing out; retry count and
        // backoff multiplier use Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued on VolleyManager's shared queue and runs asynchronously, so send
        // returns at once and results arrive through the listeners.
        VolleyManager.getInstance(this.context).getRequestQueue().add(request);
    }
}
