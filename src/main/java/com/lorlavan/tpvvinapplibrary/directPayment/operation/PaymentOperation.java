/*
 * Builds a signed JSON request from the card data and the static TPVVConfiguration settings, sends
 * it to an endpoint chosen by the configured environment, and turns the reply into a PaymentResult
 * for the inherited callback. All reply handling lives in one RawCallback, which is wrapped in a
 * DirectPaymentCallback for the network client. Mapping failures go through the same RawCallback,
 * so every failure reaches the caller as callback.onError. Each PaymentResult constructor sets
 * either responseData or error, and configuration is read at the moment execute runs.
 */
package com.lorlavan.tpvvinapplibrary.directPayment.operation;

import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.Operation;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.service.DirectPaymentCallback;
import com.lorlavan.tpvvinapplibrary.service.PaymentService;
import com.lorlavan.tpvvinapplibrary.service.network.json.JsonMapper;
import com.lorlavan.tpvvinapplibrary.directPayment.model.CardData;
import com.lorlavan.tpvvinapplibrary.directPayment.request.MerchantParameters;
import com.lorlavan.tpvvinapplibrary.directPayment.request.RequestEnvelope;
import com.lorlavan.tpvvinapplibrary.directPayment.api.model.response.GenericResponseDP;
import com.lorlavan.tpvvinapplibrary.directPayment.response.PaymentResponseData;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay operation.
 * Represents the pay operation entry.
 */
public final class PaymentOperation extends Operation<PaymentOperation.PaymentRequest,
        PaymentOperation.PaymentResult, PaymentOperation.PaymentResult> {

    /**
     * Provides the client that sends the request, and is also handed to DirectPaymentCallback.
     */
    private final PaymentService service;

    /**
     * Creates the pay operation.
     *
     * @param service instance of {@link PaymentService}
     */
    public PaymentOperation(PaymentService service) {
        this.service = service;
    }

    @Override
    public final void execute(final Request baseRequest) {
        // Any request type other than PaymentRequest throws ClassCastException here.
        final PaymentRequest request = (PaymentRequest) baseRequest;
        final PaymentService.RawCallback<GenericResponseDP, ErrorResponse> rawCallback =
                new PaymentService.RawCallback<GenericResponseDP, ErrorResponse>() {

            @Override
            public void onSuccess(GenericResponseDP response) {
                // All four checks must hold: code "0", data present, responseCode parsing to 0–99,
                // and a non-empty authorisationCode. For example, responseCode "0000" parses to 0
                // and passes, while "0190" parses to 190 and falls to the else branch.
                if ("0".equals(response.code) && response.data != null &&
                        isValidCode(response.data.responseCode) &&
                        !response.data.authorisationCode.isEmpty()) {
                    PaymentResult result = new PaymentResult(response.data);
                    callback.onSuccess(result);
                } else {
                    PaymentResult result;
                    // No valid attempts value: the response code is reported as the error
                    if ("0".equals(response.code) && response.data != null &&
                            !isValidCode(response.data.attempts)) {
                        // Example: code "0", responseCode "0190" and attempts null.
                        // isValidCode(null) is false, so the error becomes ("78", "0190"). With
                        // attempts "2", the branch below is taken instead.
                        result = new PaymentResult(new ErrorResponse("78", response.data.responseCode));
                    } else {
                        // Covers a non-"0" code, missing data, or a failed result whose attempts
                        // value is valid. The server's own code and description are passed
                        // through.
                        result = new PaymentResult(new ErrorResponse(response.code, response.description));
                    }
                    callback.onError(result);
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                // Transport-level errors are wrapped unchanged.
                PaymentResult result = new PaymentResult(error);
                callback.onError(result);
            }
        };

        CardData cardData = request.cardData;
        RequestEnvelope envelope = new RequestEnvelope();
        MerchantParameters parameters = new MerchantParameters();
        // Card data is only sent when no identifier is set or the identifier is "REQUIRED"
        if (TPVVConfiguration.getIdentifier() != null && TPVVConfiguration.getIdentifier().equals("REQUIRED")
                || TPVVConfiguration.getIdentifier() == null) {
            // When the identifier is set to any value other than "REQUIRED", pan, expiryDate and
            // cvv2 stay null and only the identifier is sent.
            parameters.pan = cardData.pan;
            parameters.expiryDate = cardData.expiryDate;
            parameters.cvv2 = cardData.cvv2;
        }
        // The remaining fields are copied from configuration whatever the identifier is.
        parameters.merchantCode = TPVVConfiguration.getFuc();
        parameters.terminal = TPVVConfiguration.getTerminal();
        parameters.order = TPVVConfiguration.getOrder();
        parameters.transactionType = TPVVConfiguration.getOperationType();
        parameters.amount = TPVVConfiguration.getAmount();
        parameters.identifier = TPVVConfiguration.getIdentifier();
        parameters.productDescription = TPVVConfiguration.getDescription();
        parameters.group = TPVVConfiguration.getGroup();
        parameters.currency = TPVVConfiguration.getCurrency();
        // Always the string "true" for this operation.
        parameters.directPayment = "true";
        parameters.accountType = TPVVConfiguration.getAccountType();
        parameters.merchantUrl = TPVVConfiguration.getMerchantUrl();
        parameters.urlKo = TPVVConfiguration.getUrlKO();
        parameters.urlOk = TPVVConfiguration.getUrlOK();
        parameters.language = TPVVConfiguration.getLanguage();
        parameters.payMethods = TPVVConfiguration.getPaymentMethods();
        parameters.merchantName = TPVVConfiguration.getMerchantName();
        parameters.titular = TPVVConfiguration.getTitular();
        parameters.merchantDescriptor = TPVVConfiguration.getMerchantDescriptor();
        parameters.module = TPVVConfiguration.getModule();
        parameters.merchantData = TPVVConfiguration.getMerchantData();
        parameters.prepaidCard = TPVVConfiguration.getPrepaidCard();
        parameters.partialPayment = TPVVConfiguration.getPartialPayment();
        parameters.sumTotal = TPVVConfiguration.getSumTotal();
        parameters.shippingAddressPyp = TPVVConfiguration.getShippingAddressPyp();
        parameters.taxReference = TPVVConfiguration.getTaxReference();
        envelope.requestData = parameters;
        // The bundle is the app's package name, taken from configuration.
        envelope.bundle = TPVVConfiguration.getPackageName();

        JSONObject json = null;
        try {
            // The checked exceptions from signing or mapping all become ("5548", "MAPPING_ERROR")
            // through rawCallback. The return then skips the send, so the caller gets exactly one
            // onError.
            json = new JsonMapper<>(RequestEnvelope.class).toSignedJson(envelope);
        } catch (JSONException e) {
            rawCallback.onError(new ErrorResponse("5548", "MAPPING_ERROR"));
            return;
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            rawCallback.onError(new ErrorResponse("5548", "MAPPING_ERROR"));
            return;
        }

        // Environments "0" to "3" each select one endpoint. Any other value, including null,
        // leaves url as the empty string, and it is still passed to send.
        String environment = TPVVConfiguration.getEnvironment();
        String url = "";
        if ("0".equals(environment)) {
            url = "https://dev.payments.example:25443/sis/virtualControllerV2/pagoVirtual";
        }
        if ("1".equals(environment)) {
            url = "https://int.payments.example:25443/sis/virtualControllerV2/pagoVirtual";
        }
        if ("2".equals(environment)) {
            url = "https://payments.example/sis/virtualControllerV2/pagoVirtual";
        }
        if ("3".equals(environment)) {
            url = "https://test.payments.example:25443/sis/virtualControllerV2/pagoVirtual";
        }
        // The reply reaches rawCallback through DirectPaymentCallback.
        service.client.send(url, json, new DirectPaymentCallback(service, rawCallback));
    }

    /**
     * Whether the given code is a number between 0 and 99.
     */
    private static Boolean isValidCode(String code) {
        // A null or non-numeric code is invalid. For example, "0" and "99" pass, while "100" and
        // "-1" fail.
        if (code != null) {
            try {
                // parseInt accepts leading zeros and a sign, so "07" gives 7 and passes, and "+5"
                // gives 5 and passes.
                int value = Integer.parseInt(code);
                return value >= 0 && value <= 99;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * {@link PaymentOperation#execute(Request)}'s result.
     */
    public static final class PaymentResult implements Response {
        /**
         * Each constructor sets only one of these two fields. The other stays null, and the
         * presenter reads whichever one its callback branch implies.
         */
        public PaymentResponseData responseData;
        public ErrorResponse error;

        public PaymentResult(PaymentResponseData responseData) {
            this.responseData = responseData;
        }

        public PaymentResult(ErrorResponse error) {
            this.error = error;
        }
    }

    /**
     * {@link PaymentOperation#execute(Request)}'s request.
     */
    public static final class PaymentRequest implements Request {
        /**
         * Package-private. Only execute reads it, to fill the card fields.
         */
        CardData cardData;

        public PaymentRequest(CardData cardData) {
            this.cardData = cardData;
        }
    }
}
