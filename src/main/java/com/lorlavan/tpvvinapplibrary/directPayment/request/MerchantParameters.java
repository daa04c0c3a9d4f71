/*
 * Gson model of the merchant fields sent under "datosPeticion" in the request envelope. Every
 * field is a String, written under the exact name in its annotation. PaymentOperation fills it
 * entirely from TPVVConfiguration plus the card data. Wire names use mixed casing
 * ("DS_MERCHANT_...", "Ds_Merchant_...", "Ds_merchant_..."), and Gson writes them exactly as
 * annotated, so they must not be normalised.
 */
package com.lorlavan.tpvvinapplibrary.directPayment.request;

import com.google.gson.annotations.SerializedName;

/**
 * Represents the merchant parameters for data creation and purchase request.
 * All these data are filled in the purchase request calling.
 */
public final class MerchantParameters {
    // Comun options
    @SerializedName("DS_MERCHANT_MERCHANTCODE")
    public String merchantCode;
    @SerializedName("DS_MERCHANT_TERMINAL")
    public String terminal;
    @SerializedName("DS_MERCHANT_ORDER")
    public String order;
    /**
     * Copied as a String from configuration, with no conversion in PaymentOperation.
     */
    @SerializedName("DS_MERCHANT_AMOUNT")
    public String amount;
    @SerializedName("DS_MERCHANT_CURRENCY")
    public String currency;

    // Card info
    @SerializedName("DS_MERCHANT_PAN")
    public String pan;
    @SerializedName("DS_MERCHANT_CVV2")
    public String cvv2;
    @SerializedName("DS_MERCHANT_EXPIRYDATE")
    public String expiryDate;
    /**
     * Sent whenever it is configured, including the value "REQUIRED", which also causes the card
     * fields to be sent.
     */
    @SerializedName("DS_MERCHANT_IDENTIFIER")
    public String identifier;

    @SerializedName("DS_MERCHANT_MERCHANTURL")
    public String merchantUrl;
    @SerializedName("DS_MERCHANT_URL_OK")
    public String urlOk;
    @SerializedName("DS_MERCHANT_URL_KO")
    public String urlKo;

    // Descriptive data
    @SerializedName("DS_MERCHANT_PRODUCTDESCRIPTION")
    public String productDescription;
    @SerializedName("DS_MERCHANT_GROUP")
    public String group;
    @SerializedName("DS_MERCHANT_MERCHANTDATA")
    public String merchantData;

    // Others
    @SerializedName("DS_MERCHANT_TRANSACTIONTYPE")
    public String transactionType;
    @SerializedName("DS_MERCHANT_ACCOUNTTYPE")
    public String accountType;

    @SerializedName("DS_MERCHANT_PARTIALPAYMENT")
    public String partialPayment;
    @SerializedName("DS_MERCHANT_SUMTOTAL")
    public String sumTotal;
    @SerializedName("DS_MERCHANT_PREPAIDCARD")
    public String prepaidCard;
    /**
     * PaymentOperation always sets this to "true".
     */
    @SerializedName("DS_MERCHANT_DIRECTPAYMENT")
    public String directPayment;
    /**
     * Unlike its neighbours, the wire name has no MERCHANT segment, and it is kept as written.
     */
    @SerializedName("DS_CONSUMERLANGUAGE")
    public String language;
    @SerializedName("Ds_Merchant_Module")
    public String module;

    @SerializedName("Ds_Merchant_PayMethods")
    public String payMethods;
    @SerializedName("Ds_Merchant_MerchantName")
    public String merchantName;
    @SerializedName("Ds_Merchant_Titular")
    public String titular;
    /**
     * The lowercase "merchant" in the wire name is kept as written.
     */
    @SerializedName("Ds_merchant_MerchantDescriptor")
    public String merchantDescriptor;
    @SerializedName("Ds_Merchant_ShippingAddressPyp")
    public String shippingAddressPyp;
    @SerializedName("Ds_Merchant_Tax_Reference")
    public String taxReference;
}
