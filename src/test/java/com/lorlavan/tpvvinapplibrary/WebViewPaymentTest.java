/*
 * Drives the WebView payment screen with three pieces: Merchant.Gateway answering the signature
 * request, a WebView shadow that records the posted form, and the screen's own TPVVWebViewClient
 * called directly to simulate navigations. open gives the accepted signature answer. The tests
 * then feed result URLs built by result and check which navigations become OK or KO, when the
 * screen finishes, the redirection-with-alert flow and load errors.
 */
package com.lorlavan.tpvvinapplibrary;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorlavan.tpvvinapplibrary.webviewPayment.TPVVWebViewClient;
import com.lorlavan.tpvvinapplibrary.webviewPayment.WebViewPaymentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Installs PostingWebView for every WebView in these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewPaymentTest.PostingWebView.class)
public class WebViewPaymentTest {

    /** Robolectric's WebView ignores postUrl: this one keeps what was posted. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String postedUrl;
        byte[] postedBody;

        @Implementation
        protected void postUrl(String url, byte[] body) {
            // Only the last post is kept.
            postedUrl = url;
            postedBody = body;
        }
    }

    private final Merchant.Gateway gateway = new Merchant.Gateway();
    private WebViewPaymentActivity screen;
    private WebView webView;
    private TPVVWebViewClient client;

    @Before
    public void configure() throws Exception {
        Merchant.configure(gateway);
    }

    /** Opens the screen and gives the signature endpoint's accepted answer. */
    private void open() throws Exception {
        screen = Merchant.open(WebViewPaymentActivity.class);
        // Code 0 with the three form fields is the accepted answer. The merchant parameters
        // contain +, / and =, so the posted body must percent-encode them.
        gateway.answer(new JSONObject().put("code", "0").put("datosPeticion", new JSONObject()
                .put("Ds_SignatureVersion", "HMAC_SHA256_V1").put("Ds_MerchantParameters", "eyJ+/=")
                .put("Ds_Signature", "c2ln")).toString());
        webView = screen.findViewById(R.id.wv_webviewPayment);
        // Taken from the WebView, so that tests call the same client instance the screen
        // installed.
        client = (TPVVWebViewClient) shadowOf(webView).getWebViewClient();
    }

    /** The URL the gateway sends the card holder to, with the result appended. */
    private static String result(String url, String responseCode) {
        // A fixed result in which only the response code varies per call; the order, amount, code
        // A1B2 and language 1 reappear in the OK getters.
        String parameters = "{\"Ds_Response\":\"" + responseCode + "\",\"Ds_Order\":\"1234AB\",\"Ds_Amount\":\"1050\","
                + "\"Ds_AuthorisationCode\":\"A1B2\",\"Ds_ConsumerLanguage\":\"1\"}";
        // Keeps the given URL and appends the three result parameters, Base64-encoding the JSON in
        // the form ResultUseCase decodes.
        return Uri.parse(url).buildUpon().appendQueryParameter("Ds_SignatureVersion", "HMAC_SHA256_V1")
                .appendQueryParameter("Ds_MerchantParameters",
                        Base64.getEncoder().encodeToString(parameters.getBytes(StandardCharsets.UTF_8)))
                .appendQueryParameter("Ds_Signature", "sig").build().toString();
    }

    @Test
    public void webViewPaymentPostsTheSignedFormAndReportsTheResult() throws Exception {
        TPVVConfiguration.setUrlOK("https://shop.example/ok");
        open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pb_progressbar).getVisibility());
        assertEquals("https://dev.gateway.example:25443/sis/virtualControllerV2/generaFirmaPagoVirtual", gateway.url);
        JSONObject sent = gateway.request().getJSONObject("parametros");
        // UrlOK is the configured one. UrlKO was left null and goes out as REDIR_URL_KO, and
        // Ds_Merchant_DirectPayment is false.
        assertEquals("1234AB 1050 https://shop.example/ok REDIR_URL_KO false", sent.getString("Ds_Merchant_Order") + " "
                + sent.getString("Ds_Merchant_Amount") + " " + sent.getString("Ds_Merchant_UrlOK") + " "
                + sent.getString("Ds_Merchant_UrlKO") + " " + sent.getString("Ds_Merchant_DirectPayment"));
        assertTrue(webView.getSettings().getJavaScriptEnabled() && webView.getSettings().getDomStorageEnabled());
        PostingWebView posted = Shadow.extract(webView);
        assertEquals("https://sis-d.lorlavan.es:25443/sis/realizarPago", posted.postedUrl);
        // The form goes out URL-encoded, so eyJ+/= appears as eyJ%2B%2F%3D.
        assertEquals("Ds_SignatureVersion=HMAC_SHA256_V1&Ds_MerchantParameters=eyJ%2B%2F%3D&Ds_Signature=c2ln",
                new String(posted.postedBody, StandardCharsets.UTF_8));

        // A navigation to the configured OK URL with response 0000 is handled by the client and
        // closes the screen with OK.
        assertTrue(client.shouldOverrideUrlLoading(webView, result("https://shop.example/ok", "0000")));
        assertTrue(screen.isFinishing());
        // The signature comes from the URL's Ds_Signature, not from the JSON.
        assertEquals("0000 1234AB 1050 A1B2 1 sig", Merchant.ok.getResponseCode() + " " + Merchant.ok.getOrder() + " "
                + Merchant.ok.getAmount() + " " + Merchant.ok.getAuthorisationCode() + " " + Merchant.ok.getLanguage()
                + " " + Merchant.ok.getSignature());
    }

    @Test
    public void unreadableOrNonNumericSignatureAnswersCloseWithOneKo() throws Exception {
        // A non-zero code passes the endpoint's code and desc through; an answer that is not a
        // JSON object gives 5548 MAPPING_ERROR.
        String[][] cases = {{"{\"code\":\"SIS0042\",\"desc\":\"Signature error\"}", "SIS0042 Signature error"},
                {"[]", "5548 MAPPING_ERROR"}};
        for (String[] answer : cases) {
            // Each case gets a fresh screen, and each screen finishes on its KO.
            screen = Merchant.open(WebViewPaymentActivity.class);
            gateway.answer(answer[0]);
            assertTrue(screen.isFinishing());
            assertEquals(answer[1], Merchant.ko.getCode() + " " + Merchant.ko.getDesc());
        }
    }

    @Test
    public void navigationsAreReadAsResultsOnlyAtTheOkOrKoUrl() throws Exception {
        open();
        // A gateway page that is neither result URL is still intercepted, then loaded by the
        // screen, and gives no result.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://sis-d.lorlavan.es/sis/authenticate"));
        assertEquals("https://sis-d.lorlavan.es/sis/authenticate", shadowOf(webView).getLastLoadedUrl());
        assertNull(Merchant.ok);
        assertNull(Merchant.ko);
        // With no OK or KO URL configured, navigations to paths containing REDIR_URL_OK or
        // REDIR_URL_KO are read as results. Codes 0190 and 100 fall outside 0 to 99, and missing
        // or unreadable parameters give MAPPING_ERROR.
        String[][] cases = {
                {result("https://pay.example/REDIR_URL_KO", "0190"), "0190 OPERATION_DENIED"},
                {result("https://pay.example/REDIR_URL_OK", "100"), "100 OPERATION_DENIED"},
                {"https://pay.example/REDIR_URL_OK?Ds_Signature=sig", "5548 MAPPING_ERROR"},
                {"https://pay.example/REDIR_URL_OK?Ds_MerchantParameters=bm90IGpzb24", "5548 MAPPING_ERROR"}};
        for (String[] navigation : cases) {
            client.shouldOverrideUrlLoading(webView, navigation[0]);
            assertEquals(navigation[1], Merchant.ko.getCode() + " " + Merchant.ko.getDesc());
        }
        assertNull(Merchant.ok);
        // 99 is the top of the accepted range, so this result is OK.
        client.shouldOverrideUrlLoading(webView, result("https://pay.example/REDIR_URL_OK", "99"));
        assertEquals("99", Merchant.ok.getResponseCode());
    }

    @Test
    public void redirectionShowsTheMerchantPageAndTheResultWaitsForBack() throws Exception {
        TPVVConfiguration.setUrlOK("https://shop.example/ok");
        TPVVConfiguration.setEnableRedirection(true);
        TPVVConfiguration.setEnableResultAlert(true);
        TPVVConfiguration.setResultAlertTextOk("Payment done");
        TPVVConfiguration.setResultAlertTextButtonOk("Back to shop");
        TPVVConfiguration.setResultAlertButtonColor("#2E7D32");
        open();
        // Before a result arrives, back does not close the screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        String ok = result("https://shop.example/ok", "0000");
        assertTrue(client.shouldOverrideUrlLoading(webView, ok));
        // In redirection mode, the OK URL is loaded in the WebView so that the merchant page
        // shows.
        assertEquals(ok, shadowOf(webView).getLastLoadedUrl());
        // After the result URL, the client returns false, which lets the WebView load the
        // merchant's own pages.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://shop.example/ok/receipt"));
        client.onPageFinished(webView, ok);
        System.gc();
        shadowOf(getMainLooper()).idle();
        // The result is held back: the screen stays open and ok stays unset until the alert's
        // button is pressed.
        assertFalse(screen.isFinishing());
        assertNull(Merchant.ok);
        // The snackbar is searched for from the window's decor view.
        View snackbar = screen.getWindow().getDecorView();
        assertEquals("Payment done", ((TextView) snackbar.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        TextView button = snackbar.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Back to shop", button.getText().toString());
        // Pressing the configured button finishes the screen, and only then is the OK delivered.
        button.performClick();
        assertTrue(screen.isFinishing());
        assertEquals("0000", Merchant.ok.getResponseCode());
    }

    @Test
    public void aPageLoadErrorClosesWithKo() throws Exception {
        open();
        // The error code -2 and the failing URL are not reported; the KO carries only the
        // description.
        client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://sis-d.lorlavan.es/sis/realizarPago");
        assertTrue(screen.isFinishing());
        assertEquals("5548 net::ERR_NAME_NOT_RESOLVED", Merchant.ko.getCode() + " " + Merchant.ko.getDesc());
    }
}
