package com.lorlavan.tpvvinapplibrary.webviewPayment.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request payload
 */
public class RequestPayload {
  /**
   * Android package name of the app that makes the call to the library.
   */
  @SerializedName("bundle")
  public String bundle;

  /**
   * Fuc of the store.
   */
  @SerializedName("fuc")
  public String merchantCode;

  /**
   * Platform
   */
  @SerializedName("so")
  private String platform = "Android";

  /**
   * Terminal number.
   */
  @SerializedName("terminal")
  public String terminal;

  /**
   * Version of the library
   */
  @SerializedName("version")
  private String version = "2.0.6";

  /**
   * Parameters
   */
  @SerializedName("parametros")
  public MerchantParams parameters;
}
