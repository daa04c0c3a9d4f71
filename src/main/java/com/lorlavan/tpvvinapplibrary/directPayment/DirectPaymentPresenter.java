/*
 * Turns card input from a view into a payment request, runs it through the ServiceLocator with the
 * PaymentOperation, and reports the outcome to the static TPVV.mCallback listener. pay shows
 * progress before the call, and each callback branch notifies the listener first and then hides
 * progress. cancel sends an error result to the same listener and hides progress without touching
 * the client or the operation. TPVV.mCallback is read only when a result or a cancel arrives, so
 * it must be set by then.
 */
package com.lorlavan.tpvvinapplibrary.directPayment;

import android.content.Context;

import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.IPaymentResult;
import com.lorlavan.tpvvinapplibrary.Operation;
import com.lorlavan.tpvvinapplibrary.ResultResponse;
import com.lorlavan.tpvvinapplibrary.ServiceLocator;
import com.lorlavan.tpvvinapplibrary.TPVV;
import com.lorlavan.tpvvinapplibrary.directPayment.model.CardData;
import com.lorlavan.tpvvinapplibrary.directPayment.operation.PaymentOperation;
import com.lorlavan.tpvvinapplibrary.directPayment.response.PaymentResponseData;

/**
 * <p>
 * {@link DirectPaymentPresenter} is the implementation of pay process operations.
 * </p>
 */
public final class DirectPaymentPresenter implements DirectPaymentContract.Presenter {
    /**
     * Runs the operation with the request and routes its outcome to the callback passed in pay.
     */
    private final ServiceLocator client;
    private final DirectPaymentContract.ProgressView view;
    private final PaymentOperation operation;
    private final Context context;

    /**
     * Constructor for creating {@link DirectPaymentPresenter} instances.
     *
     * @param client    the payment client.
     * @param view      the payment view.
     * @param operation the payment operation.
     * @param context   the android context.
     */
    public DirectPaymentPresenter(ServiceLocator client, DirectPaymentContract.ProgressView view,
                                  PaymentOperation operation, Context context) {
        this.client = client;
        this.view = view;
        this.operation = operation;
        this.context = context;
    }

    @Override
    public void pay(String pan, String cvv2, String expiryDate) {
        // Progress is shown before the request is built. onSuccess, onError and cancel each hide
        // it again.
        view.showProgress();
        // CardData takes pan, expiryDate, cvv2 in that order, while pay receives pan, cvv2,
        // expiryDate, so the last two arguments are swapped here on purpose.
        PaymentOperation.PaymentRequest request = new PaymentOperation.PaymentRequest(
                new CardData(pan, expiryDate, cvv2));
        client.execute(operation, request,
                new Operation.Callback<PaymentOperation.PaymentResult, PaymentOperation.PaymentResult>() {
                    @Override
                    public void onSuccess(PaymentOperation.PaymentResult paymentResult) {
                        // The listener is read when the result arrives, not when pay is called.
                        IPaymentResult resultado = TPVV.mCallback;
                        PaymentResponseData res = paymentResult.responseData;
                        // Copies the server data into the public ResultResponse one field at a
                        // time. A field added to PaymentResponseData reaches the listener only if
                        // it is also copied here.
                        ResultResponse resultResponse = new ResultResponse();
                        resultResponse.setResponseCode(res.responseCode);
                        resultResponse.setAmount(res.amount);
                        resultResponse.setCurrency(res.currency);
                        resultResponse.setOrder(res.order);
                        resultResponse.setSignature(res.signature);
                        resultResponse.setMerchantCode(res.merchantCode);
                        resultResponse.setTerminal(res.terminal);
                        resultResponse.setAuthorisationCode(res.authorisationCode);
                        resultResponse.setTransactionType(res.transactionType);
                        resultResponse.setSecurePayment(res.securePayment);
                        resultResponse.setLanguage(res.language);
                        resultResponse.setCardNumber(res.cardNumber);
                        resultResponse.setCardType(res.cardType);
                        resultResponse.setCardCountry(res.cardCountry);
                        resultResponse.setDate(res.date);
                        resultResponse.setHour(res.hour);
                        resultResponse.setIdentifier(res.identifier);
                        resultResponse.setMerchantData(res.merchantData);
                        resultResponse.setExpiryDate(res.expiryDate);
                        resultResponse.setCardBrand(res.cardBrand);
                        // The listener is notified before progress is hidden.
                        resultado.paymentResultOK(resultResponse);
                        view.hideProgress();
                    }

                    @Override
                    public void onError(PaymentOperation.PaymentResult paymentResult) {
                        // Failure results come from the ErrorResponse constructor, so only error
                        // is set and responseData is null here.
                        TPVV.mCallback.paymentResultKO(paymentResult.error);
                        view.hideProgress();
                    }
                });
    }

    @Override
    public void cancel() {
        // Reports code "5548" with description "OPERATION_CANCELED_BY_USER". Nothing here stops a
        // request already sent through the client.
        ErrorResponse errorResponse = new ErrorResponse("5548", "OPERATION_CANCELED_BY_USER");
        TPVV.mCallback.paymentResultKO(errorResponse);
        view.hideProgress();
    }
}
