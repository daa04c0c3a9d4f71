package com.lorlavan.tpvvinapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorlavan.tpvvinapplibrary.directPayment.DirectPaymentActivity;
import com.lorlavan.tpvvinapplibrary.webviewPayment.WebViewPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TPVVTest {

    @Test
    public void startsOpenTheCardScreenAndTheWebViewScreen() {
        Activity merchant = Robolectric.buildActivity(Activity.class).setup().get();
        TPVVConfiguration.setEnvironment("0");
        TPVV.doDirectPayment(merchant, null);
        Intent intent = shadowOf(merchant).getNextStartedActivity();
        assertEquals(DirectPaymentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(merchant.getPackageName(), TPVVConfiguration.getPackageName());
        DirectPaymentActivity card = Robolectric.buildActivity(DirectPaymentActivity.class, intent).setup().get();
        assertNotNull(card.findViewById(R.id.it_cardNumber));
        assertNotNull(card.findViewById(R.id.it_expiryDate));
        assertNotNull(card.findViewById(R.id.it_cvv));

        TPVV.doWebViewPayment(merchant, null);
        intent = shadowOf(merchant).getNextStartedActivity();
        assertEquals(WebViewPaymentActivity.class.getName(), intent.getComponent().getClassName());
        WebViewPaymentActivity web = Robolectric.buildActivity(WebViewPaymentActivity.class, intent).setup().get();
        assertNotNull(web.findViewById(R.id.wv_webviewPayment));
    }
}
