package com.lorlavan.tpvvinapplibrary.webviewPayment.response;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;

/**
 * The signed payment form that the signature endpoint returns, posted as is to the payment page.
 */
public class RequestData {
  @SerializedName("Ds_SignatureVersion")
  public String signatureVersion;

  @SerializedName("Ds_MerchantParameters")
  public String merchantParameters;

  @SerializedName("Ds_Signature")
  public String signature;

  /**
   * The URL-encoded form body for the WebView's postUrl.
   */
  public byte[] toBytes() {
    return new Uri.Builder()
        .appendQueryParameter("Ds_SignatureVersion", signatureVersion)
        .appendQueryParameter("Ds_MerchantParameters", merchantParameters)
        .appendQueryParameter("Ds_Signature", signature)
        .build().getEncodedQuery().getBytes(StandardCharsets.UTF_8);
  }
}
