/*
 * Hosts the payment web page and asks the presenter to start it. onCreate builds the presenter
 * with a payment service, a result use case and the shared executor, then picks the endpoint from
 * the configured environment. From then on the presenter drives this screen only through the View
 * methods. postPayment loads the signed form into the WebView, the progress bar and WebView are
 * shown or hidden around page loads, and every back press is forwarded, so the screen finishes
 * only when the presenter calls close.
 */
package com.lorlavan.tpvvinapplibrary.webviewPayment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.lorlavan.tpvvinapplibrary.R;
import com.lorlavan.tpvvinapplibrary.ServiceLocator;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.service.PaymentService;
import com.lorlavan.tpvvinapplibrary.service.network.VolleyPaymentClient;
import com.lorlavan.tpvvinapplibrary.webviewPayment.handler.PaymentHandler;
import com.lorlavan.tpvvinapplibrary.webviewPayment.domain.handler.ResultUseCase;

public class WebViewPaymentActivity extends AppCompatActivity implements WebViewPaymentContract.View {

    private WebViewPaymentContract.Presenter presenter;
    private WebView webView;
    private ProgressBar progressBar;
    private Snackbar snackbar;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_payment);

        webView = findViewById(R.id.wv_webviewPayment);
        progressBar = findViewById(R.id.pb_progressbar);

        PaymentService service = PaymentService.getInstance(VolleyPaymentClient.getInstance(this));
        // The presenter keeps this activity as its view, so it is built only after both views have
        // been found.
        presenter = new WebViewPaymentPresenter(this, new ResultUseCase(), new PaymentHandler(service), ServiceLocator.getExecutor());

        String environment = TPVVConfiguration.getEnvironment();
        String endpoint = "";

        // Environment codes "0" to "3" each choose one endpoint. Any other value, null included,
        // keeps the value set just above.
        if("0".equals(environment)){
            endpoint = "https://sis-d.lorlavan.es:25443/sis/realizarPago";
        }
        if("1".equals(environment)){
            endpoint = "https://sis-i.lorlavan.es:25443/sis/realizarPago";
        }
        if("2".equals(environment)){
            endpoint = "https://sis.lorlavan.es/sis/realizarPago";
        }
        if("3".equals(environment)){
            endpoint = "https://sis-t.lorlavan.es:25443/sis/realizarPago";
        }

        // Must come after findViewById, because startPayment calls showProgress straight away. The
        // form itself is posted later, from the executor callback.
        presenter.startPayment(endpoint);

        //Si el color por el que se ha configurado en ProgressBar es distinto de null, se pinta la rueda con el color especificado
        if(TPVVConfiguration.getProgressBarColor() != null)
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(TPVVConfiguration.getProgressBarColor()), PorterDuff.Mode.MULTIPLY);

    }

    @Override public void close() {
        finish();
    }

    /**
     * postUrl sends params as the body of a POST to url. The listener, which is the presenter,
     * goes to the WebView client so that page events can reach it.
     */
    @Override public void postPayment(TPVVWebViewClient.Listener listener, String url, byte[] params) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.setWebViewClient(new TPVVWebViewClient(listener, this));
        webView.postUrl(url, params);
    }

    @Override public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override public void hideProgress() {
        // INVISIBLE rather than GONE, so the progress bar keeps its space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override public void showWebView() {
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * The snackbar stays until its button is pressed. The button goes through onBackPressed, so
     * the presenter still decides whether to close and which result to report. The screen keeps the
     * snackbar it shows, because Material holds a queued one by a weak reference only.
     */
    @Override public void showSnackbar(String buttonText, String message, int color) {
        snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(color)
                .setAction(buttonText, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        onBackPressed();
                    }
                });
        snackbar.show();
    }

    @Override public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Never finishes directly. The presenter calls close only once it has an outcome to report,
     * and otherwise the press is ignored.
     */
    @Override public void onBackPressed() {
        presenter.onBackRequested();
    }


}
