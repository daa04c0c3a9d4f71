/*
 * A plain mutable holder for an authorised payment, with one String field and a getter/setter pair
 * for each value. Its fields match, name for name, the fields of PaymentResponseData except
 * attempts, which has no counterpart here. Nothing is parsed or checked, so every value stays as
 * text exactly as it was set, and a getter returns null until its setter has run. The example's OK
 * callback reads the response code, authorisation code, order, amount and card number.
 */
package com.lorlavan.tpvvinapplibrary;

/**
 * An authorised payment, as the gateway answered it.
 */
public class ResultResponse {
    /**
     * Text, not a number, so a caller that needs a numeric comparison has to parse it itself.
     */
    private String responseCode;
    /**
     * Kept as a string, so no rounding or unit conversion happens here: a value such as "1050"
     * comes back unchanged.
     */
    private String amount;
    private String currency;
    private String order;
    private String signature;
    private String merchantCode;
    private String terminal;
    private String authorisationCode;
    private String transactionType;
    private String securePayment;
    private String language;
    private String cardNumber;
    private String cardType;
    private String cardCountry;
    /**
     * The date and the hour are held apart, and nothing here joins them into a single timestamp.
     */
    private String date;
    private String hour;
    /**
     * Matches Ds_Merchant_Identifier in PaymentResponseData, not the identifier that
     * TPVVConfiguration uses to choose reference mode.
     */
    private String identifier;
    private String merchantData;
    private String expiryDate;
    private String cardBrand;

    public String getResponseCode() { return responseCode; }

    public void setResponseCode(String responseCode) { this.responseCode = responseCode; }

    public String getAmount() { return amount; }

    public void setAmount(String amount) { this.amount = amount; }

    public String getCurrency() { return currency; }

    public void setCurrency(String currency) { this.currency = currency; }

    public String getOrder() { return order; }

    public void setOrder(String order) { this.order = order; }

    public String getSignature() { return signature; }

    public void setSignature(String signature) { this.signature = signature; }

    public String getMerchantCode() { return merchantCode; }

    public void setMerchantCode(String merchantCode) { this.merchantCode = merchantCode; }

    public String getTerminal() { return terminal; }

    public void setTerminal(String terminal) { this.terminal = terminal; }

    public String getAuthorisationCode() { return authorisationCode; }

    public void setAuthorisationCode(String authorisationCode) { this.authorisationCode = authorisationCode; }

    public String getTransactionType() { return transactionType; }

    public void setTransactionType(String transactionType) { this.transactionType = transactionType; }

    public String getSecurePayment() { return securePayment; }

    public void setSecurePayment(String securePayment) { this.securePayment = securePayment; }

    public String getLanguage() { return language; }

    public void setLanguage(String language) { this.language = language; }

    public String getCardNumber() { return cardNumber; }

    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }

    public String getCardType() { return cardType; }

    public void setCardType(String cardType) { this.cardType = cardType; }

    public String getCardCountry() { return cardCountry; }

    public void setCardCountry(String cardCountry) { this.cardCountry = cardCountry; }

    public String getDate() { return date; }

    public void setDate(String date) { this.date = date; }

    public String getHour() { return hour; }

    public void setHour(String hour) { this.hour = hour; }

    public String getIdentifier() { return identifier; }

    public void setIdentifier(String identifier) { this.identifier = identifier; }

    public String getMerchantData() { return merchantData; }

    public void setMerchantData(String merchantData) { this.merchantData = merchantData; }

    public String getExpiryDate() { return expiryDate; }

    public void setExpiryDate(String expiryDate) { this.expiryDate = expiryDate; }

    public String getCardBrand() { return cardBrand; }

    public void setCardBrand(String cardBrand) { this.cardBrand = cardBrand; }
}
