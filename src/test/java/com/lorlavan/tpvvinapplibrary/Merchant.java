/*
 * Launches library screens the way a merchant app would and collects the outcome through RESULT
 * into the static ok and ko. It can swap the payment client for Gateway, which records each
 * request and answers only when a test calls answer. configure must run before open, so that each
 * screen reads a known configuration.
 */
package com.lorlavan.tpvvinapplibrary;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonParser;
import com.lorlavan.tpvvinapplibrary.service.PaymentClient;
import com.lorlavan.tpvvinapplibrary.service.PaymentService;
import com.lorlavan.tpvvinapplibrary.service.model.ResponseEnvelope;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** Plays the merchant app and, behind the licence check, the gateway. */
final class Merchant {
    static ResultResponse ok;
    static ErrorResponse ko;

    /**
     * Each callback overwrites its own slot and leaves the other alone, so a test that expects a
     * single outcome needs ok and ko cleared first.
     */
    static final IPaymentResult RESULT = new IPaymentResult() {
        @Override public void paymentResultOK(ResultResponse result) { ok = result; }
        @Override public void paymentResultKO(ErrorResponse error) { ko = error; }
    };

    /** A payment as a merchant app configures it; the gateway is the real client unless one is given. */
    static void configure(PaymentClient gateway) throws Exception {
        ok = null;
        ko = null;
        TPVVConfiguration.setLicense("merchant-licence");
        TPVVConfiguration.setFuc("999008881");
        TPVVConfiguration.setTerminal("1");
        TPVVConfiguration.setCurrency("978");
        TPVVConfiguration.setEnvironment("0");
        TPVVConfiguration.setOperationType("0");
        TPVVConfiguration.setOrder("1234AB");
        TPVVConfiguration.setAmount("1050");
        TPVVConfiguration.setIdentifier(null);
        TPVVConfiguration.setUrlOK(null);
        TPVVConfiguration.setUrlKO(null);
        TPVVConfiguration.setEnableRedirection(false);
        TPVVConfiguration.setEnableResultAlert(false);
        TPVVConfiguration.setUiDirectPaymentConfig(null);
        UIDirectPaymentConfig.setCardTextError("Invalid card number");
        UIDirectPaymentConfig.setExpiryTextError("Invalid expiry date");
        UIDirectPaymentConfig.setCvvTextError("Invalid CVV");
        // Clears the payment service singleton through reflection, so that the client chosen here,
        // or the default one, is built fresh for this test.
        Field service = PaymentService.class.getDeclaredField("instance");
        service.setAccessible(true);
        service.set(null, null);
        if (gateway != null) PaymentService.getInstance(gateway);
    }

    static <T extends Activity> T open(Class<T> screen) {
        Activity merchant = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen's simple name picks the entry point: a name starting with Direct, such as
        // DirectPaymentActivity, uses doDirectPayment, and any other class uses doWebViewPayment.
        if (screen.getSimpleName().startsWith("Direct")) TPVV.doDirectPayment(merchant, RESULT);
        else TPVV.doWebViewPayment(merchant, RESULT);
        // Builds the screen from the intent the entry point started, so the screen receives the
        // extras the library put in it.
        return Robolectric.buildActivity(screen, shadowOf(merchant).getNextStartedActivity()).setup().get();
    }

    static EditText field(Activity screen, int id) {
        return ((TextInputLayout) screen.findViewById(id)).getEditText();
    }

    /** Types one key at a time, as the card holder does. */
    static void type(Activity screen, int id, String text) {
        // Each append fires the field's text watchers separately, which the dash and slash
        // formatting tests rely on.
        for (char key : text.toCharArray()) field(screen, id).append(String.valueOf(key));
    }

    static CharSequence error(Activity screen, int id) {
        return ((TextInputLayout) screen.findViewById(id)).getError();
    }

    /** Volley answers on the main looper. */
    static void waitForResult() throws InterruptedException {
        for (int i = 0; i < 400 && ok == null && ko == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The gateway behind the licence check: test code alone gives its answer. */
    static final class Gateway implements PaymentClient {
        String url;
        JSONObject signed;
        Callback callback;

        @Override public void send(Object target, Object body, Callback callback) {
            url = (String) target;
            signed = (JSONObject) body;
            // Nothing is answered here; the callback is kept for answer.
            this.callback = callback;
        }

        JSONObject request() throws Exception {
            // The signed body carries the request as a JSON string under json, so it has to be
            // parsed again.
            return new JSONObject(signed.getString("json"));
        }

        void answer(String json) {
            ResponseEnvelope envelope = new ResponseEnvelope();
            envelope.data = JsonParser.parseString(json);
            // Every answer, refusals included, goes through onSuccess; the screen under test
            // decides the outcome from the envelope's code.
            callback.onSuccess(envelope);
        }
    }
}
