package com.lorlavan.tpvvinapplibrary.service;

/**
 * Sends a request body to a target and reports the answer, or the error, to the callback.
 */
public interface PaymentClient {

    void send(Object target, Object body, Callback callback);

    interface Callback {

        void onSuccess(Object result);

        void onError(Object result);
    }
}
