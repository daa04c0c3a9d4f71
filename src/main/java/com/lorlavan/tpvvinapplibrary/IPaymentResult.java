package com.lorlavan.tpvvinapplibrary;

/**
 * Implemented by the merchant app to receive the result of a payment.
 */
public interface IPaymentResult {

    void paymentResultOK(ResultResponse result);

    void paymentResultKO(ErrorResponse error);
}
