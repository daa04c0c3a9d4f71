/*
 * Gson fills each annotated field from the decoded merchant-parameters JSON by its Ds_ key. Every
 * value stays a String, so numeric checks happen in the caller.
 */
package com.lorlavan.tpvvinapplibrary.webviewPayment.domain.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The result the gateway appends to the OK/KO URL, from its Base64 JSON merchant parameters.
 * The signature comes beside them, as Ds_Signature.
 */
public final class ResponseData {
    @SerializedName("Ds_Date")
    public String date;
    @SerializedName("Ds_Hour")
    public String hour;
    @SerializedName("Ds_SecurePayment")
    public String securePayment;
    @SerializedName("Ds_Amount")
    public String amount;
    @SerializedName("Ds_Currency")
    public String currency;
    @SerializedName("Ds_Order")
    public String order;
    @SerializedName("Ds_MerchantCode")
    public String merchantCode;
    @SerializedName("Ds_Terminal")
    public String terminal;
    /**
     * ResultUseCase parses this as an int: 0 to 99 is a success, and anything else, or a value
     * that is not a number, is an error.
     */
    @SerializedName("Ds_Response")
    public String responseCode;
    @SerializedName("Ds_TransactionType")
    public String transactionType;
    @SerializedName("Ds_MerchantData")
    public String merchantData;
    @SerializedName("Ds_AuthorisationCode")
    public String authorisationCode;
    @SerializedName("Ds_CardNumber")
    public String cardNumber;
    @SerializedName("Ds_ExpiryDate")
    public String expiryDate;
    @SerializedName("Ds_Merchant_Identifier")
    public String identifier;
    @SerializedName("Ds_ConsumerLanguage")
    public String language;
    @SerializedName("Ds_Card_Country")
    public String cardCountry;
    @SerializedName("Ds_Card_Brand")
    public String cardBrand;
    /**
     * With no annotation, Gson would match a JSON key named signature; ResultUseCase overwrites it
     * from the Ds_Signature query parameter after parsing.
     */
    public String signature;
}
