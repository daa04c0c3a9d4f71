/*
 * Every value lives in a static field with static accessors, so instances carry no state of their
 * own. The instance handed to TPVVConfiguration only marks the customisation as on, and values set
 * before or after that are the same ones every reader sees. Setters store values as given: colour
 * strings are not parsed here, so a malformed colour passes through unchanged to whatever code
 * uses it. Unset values read as null, except the three error texts, which start with English
 * defaults.
 */
package com.lorlavan.tpvvinapplibrary;

import android.graphics.Bitmap;

/**
 * The card screen's look: colours are "#RRGGBB" strings. Set the values, then hand an instance to
 * {@link TPVVConfiguration#setUiDirectPaymentConfig} to switch the customisation on. The error
 * texts are shown even without it.
 */
public final class UIDirectPaymentConfig {
    /**
     * Only the reference is stored; assigning a Bitmap to a field does not copy it, so later
     * changes to that Bitmap object are seen through this field.
     */
    private static Bitmap logo;
    /**
     * Distinct from TPVVConfiguration's progressBarColor; nothing here links the two.
     */
    private static String progressBarColor;
    private static String topBarColor;
    private static String backgroundColor;
    private static String cardHeadText;
    private static String cardHeadTextColor;
    private static String cardHeadTextBackgroundColor;
    private static String cardText;
    private static String expiryText;
    private static String cvvText;
    private static String infoText;
    private static String infoTextColor;
    private static String btnText;
    private static String btnTextColor;
    private static String btnBackgroundColor;
    /**
     * These defaults apply until a setter replaces them, and setting null replaces a default with
     * null rather than restoring it.
     */
    private static String cardTextError = "Invalid card number";
    private static String expiryTextError = "Invalid expiry date";
    private static String cvvTextError = "Invalid CVV";

    public static Bitmap getLogo() { return logo; }
    public static void setLogo(Bitmap logo) { UIDirectPaymentConfig.logo = logo; }

    public static String getProgressBarColor() { return progressBarColor; }
    public static void setProgressBarColor(String progressBarColor) { UIDirectPaymentConfig.progressBarColor = progressBarColor; }

    public static String getTopBarColor() { return topBarColor; }
    public static void setTopBarColor(String topBarColor) { UIDirectPaymentConfig.topBarColor = topBarColor; }

    public static String getBackgroundColor() { return backgroundColor; }
    public static void setBackgroundColor(String backgroundColor) { UIDirectPaymentConfig.backgroundColor = backgroundColor; }

    public static String getCardHeadText() { return cardHeadText; }
    public static void setCardHeadText(String cardHeadText) { UIDirectPaymentConfig.cardHeadText = cardHeadText; }

    public static String getCardHeadTextColor() { return cardHeadTextColor; }
    public static void setCardHeadTextColor(String cardHeadTextColor) { UIDirectPaymentConfig.cardHeadTextColor = cardHeadTextColor; }

    public static String getCardHeadTextBackgroundColor() { return cardHeadTextBackgroundColor; }
    public static void setCardHeadTextBackgroundColor(String cardHeadTextBackgroundColor) { UIDirectPaymentConfig.cardHeadTextBackgroundColor = cardHeadTextBackgroundColor; }

    public static String getCardText() { return cardText; }
    public static void setCardText(String cardText) { UIDirectPaymentConfig.cardText = cardText; }

    public static String getExpiryText() { return expiryText; }
    public static void setExpiryText(String expiryText) { UIDirectPaymentConfig.expiryText = expiryText; }

    public static String getCvvText() { return cvvText; }
    public static void setCvvText(String cvvText) { UIDirectPaymentConfig.cvvText = cvvText; }

    public static String getInfoText() { return infoText; }
    public static void setInfoText(String infoText) { UIDirectPaymentConfig.infoText = infoText; }

    public static String getInfoTextColor() { return infoTextColor; }
    public static void setInfoTextColor(String infoTextColor) { UIDirectPaymentConfig.infoTextColor = infoTextColor; }

    public static String getBtnText() { return btnText; }
    public static void setBtnText(String btnText) { UIDirectPaymentConfig.btnText = btnText; }

    public static String getBtnTextColor() { return btnTextColor; }
    public static void setBtnTextColor(String btnTextColor) { UIDirectPaymentConfig.btnTextColor = btnTextColor; }

    public static String getBtnBackgroundColor() { return btnBackgroundColor; }
    public static void setBtnBackgroundColor(String btnBackgroundColor) { UIDirectPaymentConfig.btnBackgroundColor = btnBackgroundColor; }

    public static String getCardTextError() { return cardTextError; }
    /**
     * Like every setter here, this changes the value for the whole process, with or without an
     * instance handed to TPVVConfiguration.
     */
    public static void setCardTextError(String cardTextError) { UIDirectPaymentConfig.cardTextError = cardTextError; }

    public static String getExpiryTextError() { return expiryTextError; }
    public static void setExpiryTextError(String expiryTextError) { UIDirectPaymentConfig.expiryTextError = expiryTextError; }

    public static String getCvvTextError() { return cvvTextError; }
    public static void setCvvTextError(String cvvTextError) { UIDirectPaymentConfig.cvvTextError = cvvTextError; }
}
