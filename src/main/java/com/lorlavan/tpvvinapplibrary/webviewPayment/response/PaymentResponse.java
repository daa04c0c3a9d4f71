package com.lorlavan.tpvvinapplibrary.webviewPayment.response;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the signature request
 */
public class PaymentResponse {
  //Response code. "0" for successful response.
  @SerializedName("code")
  public String code;

  //Description. Used as the error description if not successful
  @SerializedName("desc")
  public String description;

  /**
   * Request data from the gateway; its bytes become the signature only when code is "0".
   */
  @SerializedName("datosPeticion")
  public RequestData requestData;
}
