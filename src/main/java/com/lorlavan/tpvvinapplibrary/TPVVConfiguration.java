/*
 * Holds, in static fields, the single payment the library is about to make, together with its
 * result-alert and colour options. Because every field is static, there is one configuration per
 * process: nothing resets it after a payment, so a second payment reuses whatever the first left
 * unless the app overwrites it. Setters store values as given, with no check of format or range.
 * Unset strings read as null and the two flags as false. TPVV writes packageName on every start,
 * and doDirectPayment reads identifier to choose between typing a card and reference mode. The
 * example fills the licence, merchant code, terminal, currency, environment, operation type,
 * order, amount and description before it calls TPVV.
 */
package com.lorlavan.tpvvinapplibrary;

/**
 * The payment to make, set by the merchant app before it calls {@link TPVV}. Environment "0", "1"
 * and "3" are the gateway's test environments and "2" the real one. The package name is filled by
 * {@link TPVV} from the caller's context.
 */
public final class TPVVConfiguration {
    private static String license;
    private static String fuc;
    private static String terminal;
    /**
     * Free text, not validated here; the example defaults it to "1234AB" and lets -Dorder override
     * it.
     */
    private static String order;
    /**
     * A string, so nothing is rounded or converted: the example's default "1050" is stored and
     * read back unchanged.
     */
    private static String amount;
    /**
     * A numeric code kept as text; the example passes "978".
     */
    private static String currency;
    private static String operationType;
    /**
     * Any string is accepted, including values outside the four the class comment lists, since the
     * setter does no check.
     */
    private static String environment;
    private static String urlOK;
    private static String urlKO;
    /**
     * TPVV.doDirectPayment reads this. Null or "REQUIRED" opens the card screen for typing, while
     * any other value, even an empty string, goes into the intent as the reference and opens
     * reference mode.
     */
    private static String identifier;
    private static String description;
    private static String group;
    private static String accountType;
    private static String merchantUrl;
    private static String language;
    private static String paymentMethods;
    private static String merchantName;
    private static String titular;
    private static String merchantDescriptor;
    private static String module;
    private static String merchantData;
    private static String prepaidCard;
    private static String partialPayment;
    private static String sumTotal;
    private static String shippingAddressPyp;
    private static String taxReference;
    private static String resultAlertTextOk;
    private static String resultAlertTextKo;
    private static String resultAlertTextButtonOk;
    private static String resultAlertTextButtonKo;
    private static String resultAlertButtonColor;
    /**
     * A separate field from UIDirectPaymentConfig's progressBarColor, so setting one leaves the
     * other unchanged.
     */
    private static String progressBarColor;
    /**
     * Overwritten by TPVV.paymentIntent with the caller's package on every payment start, so a
     * value the app sets itself is replaced before the screen opens.
     */
    private static String packageName;
    /**
     * A static boolean, so it is false until the app sets it.
     */
    private static boolean enableRedirection;
    /**
     * Also false by default, like enableRedirection.
     */
    private static boolean enableResultAlert;
    /**
     * Null until set. Because UIDirectPaymentConfig keeps all its values in static fields, every
     * instance reads the same values, so only whether this is null matters, not which instance was
     * passed.
     */
    private static UIDirectPaymentConfig uiDirectPaymentConfig;

    public static String getLicense() { return license; }
    /**
     * Each setter replaces the value for all code that reads it afterwards, because there is only
     * one copy per process.
     */
    public static void setLicense(String license) { TPVVConfiguration.license = license; }

    public static String getFuc() { return fuc; }
    public static void setFuc(String fuc) { TPVVConfiguration.fuc = fuc; }

    public static String getTerminal() { return terminal; }
    public static void setTerminal(String terminal) { TPVVConfiguration.terminal = terminal; }

    public static String getOrder() { return order; }
    public static void setOrder(String order) { TPVVConfiguration.order = order; }

    public static String getAmount() { return amount; }
    public static void setAmount(String amount) { TPVVConfiguration.amount = amount; }

    public static String getCurrency() { return currency; }
    public static void setCurrency(String currency) { TPVVConfiguration.currency = currency; }

    public static String getOperationType() { return operationType; }
    public static void setOperationType(String operationType) { TPVVConfiguration.operationType = operationType; }

    public static String getEnvironment() { return environment; }
    public static void setEnvironment(String environment) { TPVVConfiguration.environment = environment; }

    public static String getUrlOK() { return urlOK; }
    public static void setUrlOK(String urlOK) { TPVVConfiguration.urlOK = urlOK; }

    public static String getUrlKO() { return urlKO; }
    public static void setUrlKO(String urlKO) { TPVVConfiguration.urlKO = urlKO; }

    public static String getIdentifier() { return identifier; }
    public static void setIdentifier(String identifier) { TPVVConfiguration.identifier = identifier; }

    public static String getDescription() { return description; }
    public static void setDescription(String description) { TPVVConfiguration.description = description; }

    public static String getGroup() { return group; }
    public static void setGroup(String group) { TPVVConfiguration.group = group; }

    public static String getAccountType() { return accountType; }
    public static void setAccountType(String accountType) { TPVVConfiguration.accountType = accountType; }

    public static String getMerchantUrl() { return merchantUrl; }
    public static void setMerchantUrl(String merchantUrl) { TPVVConfiguration.merchantUrl = merchantUrl; }

    public static String getLanguage() { return language; }
    public static void setLanguage(String language) { TPVVConfiguration.language = language; }

    public static String getPaymentMethods() { return paymentMethods; }
    public static void setPaymentMethods(String paymentMethods) { TPVVConfiguration.paymentMethods = paymentMethods; }

    public static String getMerchantName() { return merchantName; }
    public static void setMerchantName(String merchantName) { TPVVConfiguration.merchantName = merchantName; }

    public static String getTitular() { return titular; }
    public static void setTitular(String titular) { TPVVConfiguration.titular = titular; }

    public static String getMerchantDescriptor() { return merchantDescriptor; }
    public static void setMerchantDescriptor(String merchantDescriptor) { TPVVConfiguration.merchantDescriptor = merchantDescriptor; }

    public static String getModule() { return module; }
    public static void setModule(String module) { TPVVConfiguration.module = module; }

    public static String getMerchantData() { return merchantData; }
    public static void setMerchantData(String merchantData) { TPVVConfiguration.merchantData = merchantData; }

    public static String getPrepaidCard() { return prepaidCard; }
    public static void setPrepaidCard(String prepaidCard) { TPVVConfiguration.prepaidCard = prepaidCard; }

    public static String getPartialPayment() { return partialPayment; }
    public static void setPartialPayment(String partialPayment) { TPVVConfiguration.partialPayment = partialPayment; }

    public static String getSumTotal() { return sumTotal; }
    public static void setSumTotal(String sumTotal) { TPVVConfiguration.sumTotal = sumTotal; }

    public static String getShippingAddressPyp() { return shippingAddressPyp; }
    public static void setShippingAddressPyp(String shippingAddressPyp) { TPVVConfiguration.shippingAddressPyp = shippingAddressPyp; }

    public static String getTaxReference() { return taxReference; }
    public static void setTaxReference(String taxReference) { TPVVConfiguration.taxReference = taxReference; }

    public static String getResultAlertTextOk() { return resultAlertTextOk; }
    public static void setResultAlertTextOk(String resultAlertTextOk) { TPVVConfiguration.resultAlertTextOk = resultAlertTextOk; }

    public static String getResultAlertTextKo() { return resultAlertTextKo; }
    public static void setResultAlertTextKo(String resultAlertTextKo) { TPVVConfiguration.resultAlertTextKo = resultAlertTextKo; }

    public static String getResultAlertTextButtonOk() { return resultAlertTextButtonOk; }
    public static void setResultAlertTextButtonOk(String resultAlertTextButtonOk) { TPVVConfiguration.resultAlertTextButtonOk = resultAlertTextButtonOk; }

    public static String getResultAlertTextButtonKo() { return resultAlertTextButtonKo; }
    public static void setResultAlertTextButtonKo(String resultAlertTextButtonKo) { TPVVConfiguration.resultAlertTextButtonKo = resultAlertTextButtonKo; }

    public static String getResultAlertButtonColor() { return resultAlertButtonColor; }
    public static void setResultAlertButtonColor(String resultAlertButtonColor) { TPVVConfiguration.resultAlertButtonColor = resultAlertButtonColor; }

    public static String getProgressBarColor() { return progressBarColor; }
    public static void setProgressBarColor(String progressBarColor) { TPVVConfiguration.progressBarColor = progressBarColor; }

    public static String getPackageName() { return packageName; }
    /**
     * Public, but TPVV calls it on each payment start, so an earlier call here does not survive
     * into the payment.
     */
    public static void setPackageName(String packageName) { TPVVConfiguration.packageName = packageName; }

    public static boolean isEnableRedirection() { return enableRedirection; }
    public static void setEnableRedirection(boolean enableRedirection) { TPVVConfiguration.enableRedirection = enableRedirection; }

    public static boolean isEnableResultAlert() { return enableResultAlert; }
    public static void setEnableResultAlert(boolean enableResultAlert) { TPVVConfiguration.enableResultAlert = enableResultAlert; }

    public static UIDirectPaymentConfig getUiDirectPaymentConfig() { return uiDirectPaymentConfig; }
    /**
     * Passing null makes the getter return null again.
     */
    public static void setUiDirectPaymentConfig(UIDirectPaymentConfig uiDirectPaymentConfig) { TPVVConfiguration.uiDirectPaymentConfig = uiDirectPaymentConfig; }
}
