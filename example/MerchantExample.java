/*
 * A merchant app in a few lines, run under Robolectric as its host (see README): it configures a
 * payment, starts it with TPVV, plays the card holder on the screen that opens and prints what the
 * screen showed and the result. It starts the gateway stand-in (stubs/gateway) and stops it after.
 */

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.IPaymentResult;
import com.lorlavan.tpvvinapplibrary.R;
import com.lorlavan.tpvvinapplibrary.ResultResponse;
import com.lorlavan.tpvvinapplibrary.TPVV;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.directPayment.DirectPaymentActivity;
import com.lorlavan.tpvvinapplibrary.webviewPayment.WebViewPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Robolectric supplies a simulated Android runtime, so activities can be built and clicked inside
 * a plain JVM test.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantExample {

    /**
     * Null until one of the two callbacks runs; the polling loop below stops as soon as it is set.
     */
    private String result;

    @Test
    public void pay() throws Exception {
        Process standIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/gateway/GatewayStandIn.java").redirectErrorStream(true).start();
        try {
            System.out.println(new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine());
            // Each System.getProperty default can be overridden with -D on the command line, so a
            // run can change the licence, order or amount without editing code.
            TPVVConfiguration.setLicense(System.getProperty("license", "merchant-licence"));
            TPVVConfiguration.setFuc("999008881");
            TPVVConfiguration.setTerminal("1");
            TPVVConfiguration.setCurrency("978");
            TPVVConfiguration.setEnvironment("0");
            TPVVConfiguration.setOperationType("0");
            TPVVConfiguration.setOrder(System.getProperty("order", "1234AB"));
            TPVVConfiguration.setAmount(System.getProperty("amount", "1050"));
            TPVVConfiguration.setDescription("A book");

            // setup() drives this bare activity through create, start and resume, so it can start
            // another activity.
            Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
            IPaymentResult callback = new IPaymentResult() {
                @Override public void paymentResultOK(ResultResponse ok) {
                    result = "OK response " + ok.getResponseCode() + ", authorisation " + ok.getAuthorisationCode()
                            + ", order " + ok.getOrder() + ", amount " + ok.getAmount() + ", card " + ok.getCardNumber();
                }

                @Override public void paymentResultKO(ErrorResponse ko) {
                    result = "KO " + ko.getCode() + ": " + ko.getDesc();
                }
            };
            // Running with -Dpay=webview picks the WebView payment; any other value, or none,
            // picks the direct card screen.
            if ("webview".equals(System.getProperty("pay"))) {
                TPVV.doWebViewPayment(shop, callback);
                // Robolectric only records a started activity, so the recorded intent is taken
                // from the shadow and the screen is built by hand; this path types and prints
                // nothing.
                Robolectric.buildActivity(WebViewPaymentActivity.class, shadowOf(shop).getNextStartedActivity()).setup();
            } else {
                TPVV.doDirectPayment(shop, callback);
                Activity screen = Robolectric.buildActivity(DirectPaymentActivity.class,
                        shadowOf(shop).getNextStartedActivity()).setup().get();
                // Empty defaults mean nothing is typed into that field.
                type(screen, R.id.it_cardNumber, System.getProperty("card", ""));
                type(screen, R.id.it_expiryDate, System.getProperty("expiry", ""));
                type(screen, R.id.it_cvv, System.getProperty("cvv", ""));
                // Running with -Dpress=back clicks the back icon; any other value clicks accept.
                screen.findViewById("back".equals(System.getProperty("press")) ? R.id.ic_backButton : R.id.btn_accept).performClick();
                // Runs after the click, so any validation errors set by accept are printed
                // alongside each field's hint and text.
                for (int field : new int[] {R.id.it_cardNumber, R.id.it_expiryDate, R.id.it_cvv}) {
                    TextInputLayout layout = screen.findViewById(field);
                    System.out.println(layout.getHint() + ": \"" + layout.getEditText().getText() + "\""
                            + (layout.getError() == null ? "" : ", error: " + layout.getError()));
                }
            }
            // Polls at most 400 times with a 50 ms sleep, about 20 seconds in all. Each round
            // idles the main looper, so answers posted to the main thread get to run.
            for (int i = 0; i < 400 && result == null; i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
            System.out.println(result == null ? "No result: the screen waits for the card holder" : result);
        } finally {
            standIn.destroy();
        }
    }

    private static void type(Activity screen, int field, String text) {
        EditText edit = ((TextInputLayout) screen.findViewById(field)).getEditText();
        // Appends one character at a time, so any TextWatcher on the field runs once per key:
        // "4548" means four appends.
        for (char key : text.toCharArray()) edit.append(String.valueOf(key));
    }
}
