package com.lorlavan.tpvvinapplibrary.webviewPayment.request;

import com.google.gson.annotations.SerializedName;

/**
 * Main structure of the payment request
 */
public final class MerchantParams {
  //Technical request parameters

  /**
   * Transaction amount.
   */
  @SerializedName("Ds_Merchant_Amount")
  public String amount;

  /**
   * Transaction currency.
   */
  @SerializedName("Ds_Merchant_Currency")
  public String currency;

  /**
   * Identification of the order.
   */
  @SerializedName("Ds_Merchant_Order")
  public String order;

  /**
   * Fuc of the store.
   */
  @SerializedName("Ds_Merchant_MerchantCode")
  public String merchantCode;

  /**
   * Address to send notification from the terminal to the merchant.
   * Optional
   */
  @SerializedName("Ds_Merchant_MerchantURL")
  public String merchantUrl;

  /**
   * URL of the payment in the case of a redirection.
   */
  @SerializedName("Ds_Merchant_UrlOK")
  public String urlOk;

  /**
   * URL for payment in error.
   */
  @SerializedName("Ds_Merchant_UrlKO")
  public String urlKo;

  /**
   * Terminal number.
   */
  @SerializedName("Ds_Merchant_Terminal")
  public String terminal;

  /**
   * Type of operation that will be performed.
   */
  @SerializedName("Ds_Merchant_TransactionType")
  public String transactionType;

  /**
   * Identifier.
   * Optional
   */
  @SerializedName("Ds_Merchant_Identifier")
  public String identifier;

  /**
   * Merchant data.
   * Optional
   */
  @SerializedName("Ds_Merchant_MerchantData")
  public String merchantData;

  /**
   * Direct payment flag.
   */
  @SerializedName("Ds_Merchant_DirectPayment")
  public String directPayment;

  /**
   * Merchant group.
   * Optional
   */
  @SerializedName("Ds_Merchant_Group")
  public String group;

  /**
   * Indicates product or concept of the purchase
   * Optional
   */
  @SerializedName("Ds_Merchant_ProductDescription")
  public String productDescription;

  /**
   * Consumer language preference.
   * Optional
   */
  @SerializedName("Ds_Merchant_ConsumerLanguage")
  public String consumerLanguage;

  /**
   * Merchant descriptor.
   * Optional
   */
  @SerializedName("Ds_merchant_MerchantDescriptor")
  public String merchantDescriptor;

  /**
   * Payment methods.
   * Optional
   */
  @SerializedName("Ds_Merchant_PayMethods")
  public String payMethods;

  /**
   * Merchant name.
   * Optional
   */
  @SerializedName("Ds_Merchant_MerchantName")
  public String merchantName;

  /**
   * Holder name.
   * Optional
   */
  @SerializedName("Ds_Merchant_Titular")
  public String titular;

  /**
   * The module making the request, identifies that it is from Android.
   */
  @SerializedName("Ds_Merchant_Module")
  private String module = "PSis_Android";
}
