/*
 * Gson fills the public fields by matching each JSON key named in @SerializedName. Keys that are
 * missing leave their field null, and keys not listed are ignored. Every field is a String, so no
 * value is parsed into a number or a date here.
 */
package com.lorlavan.tpvvinapplibrary.directPayment.response;

import com.google.gson.annotations.SerializedName;

/**
 * The gateway's answer to a direct payment (its "datosRespuesta").
 */
public final class PaymentResponseData {
    @SerializedName("Ds_Response")
    public String responseCode;
    @SerializedName("Ds_Amount")
    public String amount;
    @SerializedName("Ds_Currency")
    public String currency;
    @SerializedName("Ds_Order")
    public String order;
    @SerializedName("Ds_Signature")
    public String signature;
    @SerializedName("Ds_MerchantCode")
    public String merchantCode;
    @SerializedName("Ds_Terminal")
    public String terminal;
    @SerializedName("Ds_AuthorisationCode")
    public String authorisationCode;
    @SerializedName("Ds_TransactionType")
    public String transactionType;
    @SerializedName("Ds_SecurePayment")
    public String securePayment;
    @SerializedName("Ds_Language")
    public String language;
    @SerializedName("Ds_CardNumber")
    public String cardNumber;
    @SerializedName("Ds_Card_Type")
    public String cardType;
    @SerializedName("Ds_Card_Country")
    public String cardCountry;
    @SerializedName("Ds_Date")
    public String date;
    @SerializedName("Ds_Hour")
    public String hour;
    @SerializedName("Ds_Merchant_Identifier")
    public String identifier;
    @SerializedName("Ds_MerchantData")
    public String merchantData;
    @SerializedName("Ds_ExpiryDate")
    public String expiryDate;
    @SerializedName("Ds_Card_Brand")
    public String cardBrand;
    /**
     * The only field with no counterpart in ResultResponse.
     */
    @SerializedName("Ds_Attempts")
    public String attempts;
}
