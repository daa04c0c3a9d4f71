/*
 * Runs payments against a separate local gateway process over HTTPS, using the real network client
 * because configure gets null. While the process runs, card and WebView payments both receive its
 * refusal 9042; after it is destroyed, a card payment ends in 5550 TIME_OUT.
 */
package com.lorlavan.tpvvinapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.lorlavan.tpvvinapplibrary.directPayment.DirectPaymentActivity;
import com.lorlavan.tpvvinapplibrary.webviewPayment.WebViewPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class GatewayTest {

    private static void payByCard() throws Exception {
        Merchant.configure(null);
        DirectPaymentActivity screen = Merchant.open(DirectPaymentActivity.class);
        Merchant.type(screen, R.id.it_cardNumber, "4548812049400004");
        Merchant.type(screen, R.id.it_expiryDate, "1234");
        Merchant.type(screen, R.id.it_cvv, "123");
        ((Button) screen.findViewById(R.id.btn_accept)).performClick();
        // Polls for up to 20 seconds (400 × 50 ms) until the real client's answer sets ok or ko.
        Merchant.waitForResult();
    }

    @Test
    public void paymentsReachTheStandInOverHttpsAndItsRefusalComesBack() throws Exception {
        // Starts a second JVM that runs the single source file directly.
        Process standIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/gateway/GatewayStandIn.java").redirectErrorStream(true).start();
        try {
            // Reading the process's first output line blocks until it is listening, so payments
            // start only after that.
            assertEquals("Gateway stand-in listening on port 25443",
                    new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine());
            payByCard();
            assertEquals("9042", Merchant.ko.getCode());
            assertEquals("Signature refused for order 1234AB: the merchant licence is not valid", Merchant.ko.getDesc());

            Merchant.configure(null);
            WebViewPaymentActivity web = Merchant.open(WebViewPaymentActivity.class);
            Merchant.waitForResult();
            assertEquals("9042", Merchant.ko.getCode());
            assertTrue(web.isFinishing());
        } finally {
            standIn.destroy();
            // Waits for the process to exit, so that nothing answers the payment below.
            standIn.waitFor();
        }
        payByCard();
        assertEquals("5550", Merchant.ko.getCode());
        assertEquals("TIME_OUT", Merchant.ko.getDesc());
    }
}
