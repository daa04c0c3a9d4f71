/*
 * Builds a webview payment signature request from the static TPVVConfiguration values, signs it as
 * JSON and sends it to the gateway endpoint chosen by the configured environment. executeUseCase
 * fills MerchantParams, wraps them in a RequestPayload, then hands the service's client a
 * WebviewPaymentCallback around a MappedCallback. That MappedCallback turns the outcome into a
 * PaymentResult on the inherited useCaseCallback. All configuration is read when the method runs,
 * so it must be set before execution.
 */
package com.lorlavan.tpvvinapplibrary.webviewPayment.handler;

import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.UseCase;
import com.lorlavan.tpvvinapplibrary.service.PaymentService;
import com.lorlavan.tpvvinapplibrary.service.WebviewPaymentCallback;
import com.lorlavan.tpvvinapplibrary.service.network.json.JsonMapper;
import com.lorlavan.tpvvinapplibrary.webviewPayment.request.MerchantParams;
import com.lorlavan.tpvvinapplibrary.webviewPayment.request.RequestPayload;
import com.lorlavan.tpvvinapplibrary.webviewPayment.response.PaymentResponse;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentHandler extends UseCase {
  /**
   * Service whose nested client field performs the actual HTTP send in executeUseCase.
   */
  private final PaymentService client;

  public PaymentHandler(PaymentService client) { this.client = client; }

  /**
   * Carries no data; executeUseCase never reads its signal argument, so any RequestValues instance
   * works.
   */
  public static final class PaymentSignal implements UseCase.RequestValues {
  }

  /**
   * Each constructor sets only one field, so a result holds either the signature bytes or an
   * error, with the other left null.
   */
  public static final class PaymentResult implements UseCase.ResponseValue {
    /**
     * Body of the response, present if the response has been successful
     */
    public byte[] signature;
    /**
     * Error body, present if the response can't be obtained
     */
    public ErrorResponse error;

    public PaymentResult(byte[] signature) { this.signature = signature; }

    public PaymentResult(ErrorResponse error) { this.error = error; }
  }

  @Override
  public final void executeUseCase(UseCase.RequestValues signal) {
    MerchantParams parameters = new MerchantParams();
    parameters.merchantCode = TPVVConfiguration.getFuc();
    parameters.transactionType = TPVVConfiguration.getOperationType();
    parameters.terminal = TPVVConfiguration.getTerminal();
    // A null configured URL is replaced by the fixed string REDIR_URL_OK, and REDIR_URL_KO for the
    // KO URL below, so these two fields are never null.
    parameters.urlOk = TPVVConfiguration.getUrlOK() != null ? TPVVConfiguration.getUrlOK() : "REDIR_URL_OK";
    parameters.urlKo = TPVVConfiguration.getUrlKO() != null ? TPVVConfiguration.getUrlKO() : "REDIR_URL_KO";
    parameters.amount = TPVVConfiguration.getAmount();
    parameters.currency = TPVVConfiguration.getCurrency();
    parameters.order = TPVVConfiguration.getOrder();
    // Always sent as the string "false", whatever the configuration holds.
    parameters.directPayment = "false";

    // Each optional field is copied only when configured; otherwise it keeps its default null in
    // MerchantParams.
    if(TPVVConfiguration.getLanguage() != null) {
      parameters.consumerLanguage = TPVVConfiguration.getLanguage();
    }

    if(TPVVConfiguration.getMerchantUrl() != null) {
      parameters.merchantUrl = TPVVConfiguration.getMerchantUrl();
    }

    if(TPVVConfiguration.getMerchantDescriptor() != null) {
      parameters.merchantDescriptor = TPVVConfiguration.getMerchantDescriptor();
    }

    if(TPVVConfiguration.getGroup() != null) {
      parameters.group = TPVVConfiguration.getGroup();
    }

    if(TPVVConfiguration.getIdentifier() != null) {
      parameters.identifier = TPVVConfiguration.getIdentifier();
    }

    if(TPVVConfiguration.getPaymentMethods() != null) {
      parameters.payMethods = TPVVConfiguration.getPaymentMethods();
    }

    if(TPVVConfiguration.getMerchantName() != null) {
      parameters.merchantName = TPVVConfiguration.getMerchantName();
    }

    if(TPVVConfiguration.getMerchantData() != null) {
      parameters.merchantData = TPVVConfiguration.getMerchantData();
    }

    if(TPVVConfiguration.getTitular() != null) {
      parameters.titular = TPVVConfiguration.getTitular();
    }

    if(TPVVConfiguration.getDescription() != null) {
      parameters.productDescription = TPVVConfiguration.getDescription();
    }

    RequestPayload payload = new RequestPayload();
    payload.parameters = parameters;
    // Terminal and merchant code appear twice, inside the parameters and again at the payload's
    // top level.
    payload.terminal = TPVVConfiguration.getTerminal();
    payload.merchantCode = TPVVConfiguration.getFuc();
    payload.bundle = TPVVConfiguration.getPackageName();

    // Reports both mapping failures below and responses routed through WebviewPaymentCallback.
    // onError casts its argument to ErrorResponse, so callers must pass one.
    PaymentService.MappedCallback callback = new PaymentService.MappedCallback() {
      @Override
      public final void onError(Object param) {
        ErrorResponse response = (ErrorResponse)param;
        PaymentResult result = new PaymentResult(response);
        useCaseCallback.onError(result);
      }

      @Override
      public final void onSuccess(Object param) {
        PaymentResponse response = (PaymentResponse)param;
        String code = response.code;
        // Only "0" succeeds; any other code, "00", a missing or a non-numeric one, is the server's
        // error, reported as it came.
        boolean successfulResponse = "0".equals(code);
        if(successfulResponse) {
          // On success the result's signature is the bytes of the response's requestData.
          PaymentResult result = new PaymentResult(response.requestData.toBytes());
          useCaseCallback.onSuccess(result);
        } else {
          // The server's code and description are passed on unchanged, e.g. code "9999" with its
          // desc text.
          PaymentResult result = new PaymentResult(new ErrorResponse(response.code, response.description));
          useCaseCallback.onError(result);
        }
      }
    };

    // Mapping or signing failures share code 5548 and differ only in description; each returns
    // before any network call is made.
    JSONObject jsonPayload = null;
    try {
      jsonPayload = new JsonMapper<>(RequestPayload.class).toSignedJson(payload);
    } catch (JSONException e) {
      callback.onError(new ErrorResponse("5548", "MAPPING_ERROR"));
      return;
    } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
      callback.onError(new ErrorResponse("5548", "ENCRYPTION_SIGNATURE_ERROR"));
      return;
    }

    // Signature endpoint for the configured environment
    String environment = TPVVConfiguration.getEnvironment();
    // With an environment other than "0" to "3", including null, no branch matches. The url stays
    // an empty string and is still passed to send.
    String url = "";
    if ("0".equals(environment)) {
      url = "https://dev.gateway.example:25443/sis/virtualControllerV2/generaFirmaPagoVirtual";
    }
    if ("1".equals(environment)) {
      url = "https://int.gateway.example:25443/sis/virtualControllerV2/generaFirmaPagoVirtual";
    }
    if ("2".equals(environment)) {
      url = "https://gateway.example/sis/virtualControllerV2/generaFirmaPagoVirtual";
    }
    if ("3".equals(environment)) {
      url = "https://test.gateway.example:25443/sis/virtualControllerV2/generaFirmaPagoVirtual";
    }
    // The response goes to WebviewPaymentCallback, which receives the service and the mapped
    // callback to deliver the result.
    client.client.send(url, jsonPayload, new WebviewPaymentCallback(client, callback));
  }
}
