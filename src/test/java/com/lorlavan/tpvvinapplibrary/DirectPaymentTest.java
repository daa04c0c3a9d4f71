/*
 * Drives the direct card-payment screen through Robolectric, with Merchant.Gateway in place of the
 * network. Each test types card data, presses accept and inspects the signed request the stub
 * captured, then hands back a chosen gateway answer. Results are read from Merchant.ok and
 * Merchant.ko, which configure clears before every test along with the shared configuration. The
 * tests cover the request's contents and signature, how answers map to OK or KO, formatting and
 * brand icons, validation texts, reference mode, the back controls and the configurable look.
 */
package com.lorlavan.tpvvinapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.lorlavan.tpvvinapplibrary.directPayment.DirectPaymentActivity;
import com.lorlavan.tpvvinapplibrary.service.network.crypto.Sha256Hex;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirectPaymentTest {

    /** Each key of the gateway's answer and the ResultResponse getter that must carry it. */
    private static final String[][] FIELDS = {{"Ds_Amount", "getAmount"}, {"Ds_Currency", "getCurrency"},
            {"Ds_Order", "getOrder"}, {"Ds_Signature", "getSignature"}, {"Ds_MerchantCode", "getMerchantCode"},
            {"Ds_Terminal", "getTerminal"}, {"Ds_AuthorisationCode", "getAuthorisationCode"},
            {"Ds_TransactionType", "getTransactionType"}, {"Ds_SecurePayment", "getSecurePayment"},
            {"Ds_Language", "getLanguage"}, {"Ds_CardNumber", "getCardNumber"}, {"Ds_Card_Type", "getCardType"},
            {"Ds_Card_Country", "getCardCountry"}, {"Ds_Date", "getDate"}, {"Ds_Hour", "getHour"},
            {"Ds_Merchant_Identifier", "getIdentifier"}, {"Ds_MerchantData", "getMerchantData"},
            {"Ds_ExpiryDate", "getExpiryDate"}, {"Ds_Card_Brand", "getCardBrand"}};

    /**
     * Captures the request and callback instead of sending them; a test answers later through
     * gateway.answer, so the screen stays in its waiting state until then.
     */
    private final Merchant.Gateway gateway = new Merchant.Gateway();
    private DirectPaymentActivity screen;

    @Before
    public void configure() throws Exception {
        // Runs before each test: restores the baseline configuration, clears ok and ko, and makes
        // this stub the payment service's client.
        Merchant.configure(gateway);
    }

    private void pay(String card, String expiry, String cvv) {
        screen = Merchant.open(DirectPaymentActivity.class);
        Merchant.type(screen, R.id.it_cardNumber, card);
        Merchant.type(screen, R.id.it_expiryDate, expiry);
        Merchant.type(screen, R.id.it_cvv, cvv);
        screen.findViewById(R.id.btn_accept).performClick();
    }

    private boolean locked() {
        // The in-flight state: the spinner is shown and both accept and CVV are disabled. All
        // three must hold, so a screen that unlocked only some of them counts as not locked.
        return screen.findViewById(R.id.pb_progressbar).getVisibility() == View.VISIBLE
                && !screen.findViewById(R.id.btn_accept).isEnabled() && !screen.findViewById(R.id.it_cvv).isEnabled();
    }

    /**
     * Builds the gateway envelope: code and desc "answer <code>" at the top, and in datosRespuesta
     * the given response and attempts plus every FIELDS key set to its own name. A test can then
     * tell which key reached which getter.
     */
    private static String answer(String code, String response, String attempts, String authorisation) throws Exception {
        JSONObject data = new JSONObject().put("Ds_Response", response).put("Ds_Attempts", attempts);
        for (String[] field : FIELDS) data.put(field[0], field[0]);
        // Overrides the placeholder put by the loop, so an empty string here yields an answer with
        // no authorisation code.
        data.put("Ds_AuthorisationCode", authorisation);
        return new JSONObject().put("code", code).put("desc", "answer " + code).put("datosRespuesta", data).toString();
    }

    @Test
    public void cardPaymentSendsTheTypedCardAndReportsTheAuthorisation() throws Exception {
        pay("4548812049400004", "1234", "123");
        // The request is still unanswered here, so the screen must be locked.
        assertTrue(locked());
        assertEquals("https://dev.payments.example:25443/sis/virtualControllerV2/pagoVirtual", gateway.url);
        String json = gateway.signed.getString("json");
        // The signature is the SHA-256 hex of the request JSON with the licence appended, that is
        // json + "merchant-licence".
        assertEquals(Sha256Hex.hash(json + "merchant-licence"), gateway.signed.getString("signature"));
        assertEquals(screen.getPackageName(), gateway.request().getString("bundle"));
        JSONObject sent = gateway.request().getJSONObject("datosPeticion");
        assertEquals("4548812049400004", sent.getString("DS_MERCHANT_PAN"));
        assertEquals("123", sent.getString("DS_MERCHANT_CVV2"));
        // The expiry is typed as MMYY 1234 and sent as YYMM 3412.
        assertEquals("3412", sent.getString("DS_MERCHANT_EXPIRYDATE"));
        // Order, amount, currency, merchant code, terminal and transaction type all come from
        // Merchant.configure's values.
        assertEquals("1234AB 1050 978 999008881 1 0", sent.getString("DS_MERCHANT_ORDER") + " "
                + sent.getString("DS_MERCHANT_AMOUNT") + " " + sent.getString("DS_MERCHANT_CURRENCY") + " "
                + sent.getString("DS_MERCHANT_MERCHANTCODE") + " " + sent.getString("DS_MERCHANT_TERMINAL") + " "
                + sent.getString("DS_MERCHANT_TRANSACTIONTYPE"));

        // Response 0000 with one attempt and authorisation code A1B2 is the success case.
        gateway.answer(answer("0", "0000", "1", "A1B2"));
        assertEquals("0000", Merchant.ok.getResponseCode());
        assertEquals("A1B2", Merchant.ok.getAuthorisationCode());
        for (String[] field : FIELDS) {
            // Skipped because answer replaced this key's placeholder value with A1B2.
            if (!field[0].equals("Ds_AuthorisationCode"))
                assertEquals(field[0], ResultResponse.class.getMethod(field[1]).invoke(Merchant.ok));
        }
        // Once answered, the form unlocks and the card field is editable again, unlike in
        // reference mode.
        assertFalse(locked());
        assertTrue(screen.findViewById(R.id.it_cardNumber).isEnabled());
    }

    @Test
    public void gatewayAnswersOtherThanAnAuthorisationAreErrors() throws Exception {
        pay("4548812049400004", "1234", "123");
        // Each row holds the answer, the expected KO code and the expected KO desc. Apart from the
        // invalid-attempts row, a code 0 answer that is not an authorisation reports the
        // envelope's own code and desc.
        String[][] cases = {
                {answer("0", "0190", "100", "A1"), "78", "0190"},     // attempts invalid: the response code is the error
                {answer("0", "0190", "1", "A1"), "0", "answer 0"},    // denied with attempts left
                {answer("0", "0000", "1", ""), "0", "answer 0"},      // no authorisation code
                {answer("0", "SIS0051", "1", "A1"), "0", "answer 0"}, // a response code that is not a number
                {"{\"code\":\"9042\",\"desc\":\"refused\"}", "9042", "refused"}};
        for (String[] answer : cases) {
            // Cleared so that each case checks its own KO; ok stays null from configure because no
            // case succeeds.
            Merchant.ko = null;
            // Resubmits from the same screen with the fields still filled, which also shows that
            // the previous answer unlocked it.
            screen.findViewById(R.id.btn_accept).performClick();
            gateway.answer(answer[0]);
            assertEquals(answer[1] + " " + answer[2], Merchant.ko.getCode() + " " + Merchant.ko.getDesc());
            assertNull(Merchant.ok);
            assertFalse(locked());
        }
    }

    @Test
    public void typingFormatsTheCardAndExpiryAndShowsTheBrand() {
        screen = Merchant.open(DirectPaymentActivity.class);
        // Each row pairs a typed prefix with the resource name of the icon expected as the field's
        // left drawable; 9 matches no brand and gets the generic card icon.
        String[][] brands = {{"4548812049400004", "ic_visa"}, {"51", "ic_mc"}, {"34", "ic_amex"}, {"6011", "ic_discovery"},
                {"300", "ic_dinners"}, {"3528", "ic_jcb"}, {"9", "ic_credit_card_black_24dp"}};
        for (String[] brand : brands) {
            Merchant.field(screen, R.id.it_cardNumber).setText("");
            Merchant.type(screen, R.id.it_cardNumber, brand[0]);
            // Reads which drawable resource the left compound drawable was created from.
            int icon = shadowOf(Merchant.field(screen, R.id.it_cardNumber).getCompoundDrawables()[0]).getCreatedFromResId();
            assertEquals(brand[1], screen.getResources().getResourceEntryName(icon));
        }
        Merchant.field(screen, R.id.it_cardNumber).setText("");
        Merchant.type(screen, R.id.it_cardNumber, "4548812049400004");
        // A full number is grouped in fours with dashes as it is typed.
        assertEquals("4548-8120-4940-0004", Merchant.field(screen, R.id.it_cardNumber).getText().toString());
        assertNull(Merchant.error(screen, R.id.it_cardNumber));
        Merchant.type(screen, R.id.it_expiryDate, "1234");
        // Four expiry digits get a slash after the month.
        assertEquals("12/34", Merchant.field(screen, R.id.it_expiryDate).getText().toString());
        assertNull(Merchant.error(screen, R.id.it_expiryDate));
    }

    @Test
    public void invalidFieldsAreFlaggedWithTheDefaultOrTheConfiguredTexts() {
        // The card number differs in its last digit from the one the other tests accept, the
        // expiry month is 13 and the CVV has two digits, so all three fields are flagged.
        pay("4548812049400005", "1320", "12");
        assertEquals("Invalid card number", Merchant.error(screen, R.id.it_cardNumber));
        assertEquals("Invalid expiry date", Merchant.error(screen, R.id.it_expiryDate));
        assertEquals("Invalid CVV", Merchant.error(screen, R.id.it_cvv));
        assertNull(gateway.url);
        Merchant.field(screen, R.id.it_expiryDate).setText("");
        // Month 01 of year 20 is rejected too.
        Merchant.type(screen, R.id.it_expiryDate, "0120");
        assertEquals("Invalid expiry date", Merchant.error(screen, R.id.it_expiryDate));

        // The texts are set through static setters and take effect once a config object is set on
        // TPVVConfiguration.
        UIDirectPaymentConfig.setCardTextError("Tarjeta no válida");
        UIDirectPaymentConfig.setExpiryTextError("Caducidad no válida");
        UIDirectPaymentConfig.setCvvTextError("CVV no válido");
        TPVVConfiguration.setUiDirectPaymentConfig(new UIDirectPaymentConfig());
        // With a valid card but empty expiry and CVV, only those two fields show the custom texts.
        pay("4548812049400004", "", "");
        assertEquals("Caducidad no válida", Merchant.error(screen, R.id.it_expiryDate));
        assertEquals("CVV no válido", Merchant.error(screen, R.id.it_cvv));
        // Clearing the card on its own then makes the card error show on the next submit.
        Merchant.field(screen, R.id.it_cardNumber).setText("");
        screen.findViewById(R.id.btn_accept).performClick();
        assertEquals("Tarjeta no válida", Merchant.error(screen, R.id.it_cardNumber));
        assertNull(gateway.url);
    }

    @Test
    public void referenceModeSendsTheIdentifierInsteadOfTheCard() throws Exception {
        TPVVConfiguration.setIdentifier("ref-1");
        // In reference mode, an empty card, expiry and CVV still submit.
        pay("", "", "");
        // The card field is masked and locked while an identifier is set.
        assertEquals("**** **** **** ****", Merchant.field(screen, R.id.it_cardNumber).getText().toString());
        assertFalse(Merchant.field(screen, R.id.it_cardNumber).isEnabled());
        JSONObject sent = gateway.request().getJSONObject("datosPeticion");
        assertEquals("ref-1", sent.getString("DS_MERCHANT_IDENTIFIER"));
        assertFalse(sent.has("DS_MERCHANT_PAN") || sent.has("DS_MERCHANT_CVV2") || sent.has("DS_MERCHANT_EXPIRYDATE"));
        gateway.answer("{\"code\":\"9042\",\"desc\":\"refused\"}");
        // Unlike in the card flow, the card field stays locked after the refusal.
        assertFalse(Merchant.field(screen, R.id.it_cardNumber).isEnabled());

        // With identifier REQUIRED, the typed card is sent along with the identifier, which goes
        // out as given.
        TPVVConfiguration.setIdentifier("REQUIRED");
        pay("4548812049400004", "1234", "123");
        sent = gateway.request().getJSONObject("datosPeticion");
        assertEquals("REQUIRED 4548812049400004", sent.getString("DS_MERCHANT_IDENTIFIER") + " " + sent.getString("DS_MERCHANT_PAN"));
    }

    @Test
    public void backArrowCancelsAndTheSystemBackKeyIsIgnored() {
        screen = Merchant.open(DirectPaymentActivity.class);
        // The system back key neither closes the screen nor reports a result.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertNull(Merchant.ko);
        screen.findViewById(R.id.ic_backButton).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("5548 OPERATION_CANCELED_BY_USER", Merchant.ko.getCode() + " " + Merchant.ko.getDesc());
    }

    @Test
    public void configuredLookIsShown() {
        UIDirectPaymentConfig.setCardHeadText("Pay for your book");
        UIDirectPaymentConfig.setCardText("Número de tarjeta");
        UIDirectPaymentConfig.setInfoText("Secure payment");
        UIDirectPaymentConfig.setBtnText("Pay");
        UIDirectPaymentConfig.setTopBarColor("#AA0000");
        UIDirectPaymentConfig.setLogo(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The static texts and colours take effect once a config instance is set on
        // TPVVConfiguration, before the screen opens.
        TPVVConfiguration.setUiDirectPaymentConfig(new UIDirectPaymentConfig());
        screen = Merchant.open(DirectPaymentActivity.class);
        assertEquals("Pay for your book", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Número de tarjeta", ((TextInputLayout) screen.findViewById(R.id.it_cardNumber)).getHint().toString());
        assertEquals("Secure payment", ((TextView) screen.findViewById(R.id.tv_info)).getText().toString());
        assertEquals("Pay", ((TextView) screen.findViewById(R.id.btn_accept)).getText().toString());
        // "#AA0000" has no alpha, so the drawn colour is the opaque 0xFFAA0000.
        assertEquals(0xFFAA0000, ((ColorDrawable) screen.findViewById(R.id.ly_topBar).getBackground()).getColor());
        assertTrue(((ImageView) screen.findViewById(R.id.iv_logo)).getDrawable() != null);
    }
}
