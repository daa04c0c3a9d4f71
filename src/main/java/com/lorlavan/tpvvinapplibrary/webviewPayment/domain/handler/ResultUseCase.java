package com.lorlavan.tpvvinapplibrary.webviewPayment.domain.handler;

import android.net.Uri;
import android.util.Base64;

import com.google.gson.Gson;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.UseCase;
import com.lorlavan.tpvvinapplibrary.webviewPayment.domain.model.response.ResponseData;

import java.nio.charset.StandardCharsets;

/**
 * Reads the result that the gateway appends to the OK/KO URL: its Base64 JSON merchant
 * parameters and the signature. Response codes 0 to 99 are authorisations.
 */
public final class ResultUseCase extends UseCase {

  public static final class Request implements UseCase.RequestValues {
    final String url;

    public Request(String url) { this.url = url; }
  }

  /**
   * Carries the result when the payment was authorised, or the error otherwise.
   */
  public static final class Response implements UseCase.ResponseValue {
    public ResponseData data;
    public ErrorResponse error;

    public Response(ResponseData data) { this.data = data; }

    public Response(ErrorResponse error) { this.error = error; }
  }

  @Override
  public void executeUseCase(UseCase.RequestValues requestValues) {
    Uri uri = Uri.parse(((Request) requestValues).url);
    ResponseData data;
    int code;
    try {
      byte[] parameters = Base64.decode(uri.getQueryParameter("Ds_MerchantParameters"), Base64.DEFAULT);
      data = new Gson().fromJson(new String(parameters, StandardCharsets.UTF_8), ResponseData.class);
      data.signature = uri.getQueryParameter("Ds_Signature");
      code = Integer.parseInt(data.responseCode);
    } catch (RuntimeException e) {
      // No parameters, bad Base64 or JSON, or no numeric response code: no readable result.
      useCaseCallback.onError(new Response(new ErrorResponse("5548", "MAPPING_ERROR")));
      return;
    }
    if (code >= 0 && code <= 99) {
      useCaseCallback.onSuccess(new Response(data));
    } else {
      useCaseCallback.onError(new Response(new ErrorResponse(data.responseCode, "OPERATION_DENIED")));
    }
  }
}
