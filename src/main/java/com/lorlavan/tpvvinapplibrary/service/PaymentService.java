/*
 * Holds the single PaymentClient used for payment calls and declares the two callback shapes that
 * payment callers implement.
 */
package com.lorlavan.tpvvinapplibrary.service;

public final class PaymentService {

    private static PaymentService instance = null;
    public final PaymentClient client;

    private PaymentService(PaymentClient client) {
        this.client = client;
    }

    /**
     * Lazily creates the instance on first call; the client passed then is kept, and clients
     * passed on later calls are ignored.
     */
    public static PaymentService getInstance(PaymentClient client) {
        if (PaymentService.instance == null) {
            PaymentService.instance = new PaymentService(client);
        }

        return PaymentService.instance;
    }

    /**
     * Implemented by callers of direct payments and wrapped by DirectPaymentCallback.
     */
    public interface RawCallback<T, E> {

        void onSuccess(T result);

        void onError(E error);
    }


    /**
     * Same two methods as RawCallback; wrapped by WebviewPaymentCallback.
     */
    public interface MappedCallback<T, E> {

        void onSuccess(T result);

        void onError(E error);
    }
}
