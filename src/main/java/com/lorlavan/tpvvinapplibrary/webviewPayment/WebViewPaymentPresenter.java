/*
 * Drives the payment flow. startPayment runs PaymentHandler on the executor and, on success, has
 * the view POST the returned signature to the endpoint, with this presenter as the WebView
 * listener. Each navigation comes back through onUrlLoading. URLs holding the OK or KO marker go
 * to ResultUseCase, whose outcome is stored in resultResponse or errorResponse. It is then either
 * reported at once to TPVV.mCallback with the screen closed, or, when redirection is on, the page
 * is loaded and the outcome is reported later by onBackRequested. onPageFinished shows the page,
 * may show a result snackbar and scans the HTML for a data-error message.
 */
package com.lorlavan.tpvvinapplibrary.webviewPayment;

import android.graphics.Color;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.ResultResponse;
import com.lorlavan.tpvvinapplibrary.ServiceLocator;
import com.lorlavan.tpvvinapplibrary.TPVV;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.TPVVConstants;
import com.lorlavan.tpvvinapplibrary.usecase.UseCaseCallback;
import com.lorlavan.tpvvinapplibrary.webviewPayment.handler.PaymentHandler;
import com.lorlavan.tpvvinapplibrary.webviewPayment.handler.PaymentHandler.PaymentResult;
import com.lorlavan.tpvvinapplibrary.webviewPayment.handler.PaymentHandler.PaymentSignal;
import com.lorlavan.tpvvinapplibrary.webviewPayment.domain.handler.ResultUseCase;
import com.lorlavan.tpvvinapplibrary.webviewPayment.domain.handler.ResultUseCase.Request;
import com.lorlavan.tpvvinapplibrary.webviewPayment.domain.handler.ResultUseCase.Response;
import com.lorlavan.tpvvinapplibrary.webviewPayment.domain.model.response.ResponseData;

public final class WebViewPaymentPresenter implements TPVVWebViewClient.Listener, WebViewPaymentContract.Presenter {

    final WebViewPaymentContract.View view;
    private final PaymentHandler paymentUseCase;
    private final ResultUseCase resultUseCase;
    private final ServiceLocator executor;

    /**
     * Substrings looked for in each navigated URL to spot the end of the payment.
     */
    private final String urlOk;
    private final String urlKo;

    /**
     * Written by the ResultUseCase callbacks and read later by onBackRequested, showResultAlert
     * and onPageFinished. A stored result takes priority over a stored error.
     */
    ErrorResponse errorResponse = null;
    ResultResponse resultResponse = null;

    //Flag que indica si se ha recibido un error de datos en TPV
    Boolean dataError = false;

    public WebViewPaymentPresenter(WebViewPaymentContract.View view,
                                   ResultUseCase resultUseCase,
                                   PaymentHandler paymentUseCase,
                                   ServiceLocator executor) {
        this.view = view;
        this.resultUseCase = resultUseCase;
        this.paymentUseCase = paymentUseCase;
        this.executor = executor;
        // With no URL configured, the marker is used instead. For example, a URL that has
        // REDIR_URL_OK in its query counts as an end URL.
        this.urlOk = TPVVConfiguration.getUrlOK() != null ? TPVVConfiguration.getUrlOK() : "REDIR_URL_OK";
        this.urlKo = TPVVConfiguration.getUrlKO() != null ? TPVVConfiguration.getUrlKO() : "REDIR_URL_KO";
    }

    @Override public void startPayment(final String url) {

        //Se debe sobrescribir la url de la webView
        TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = true;

        view.showProgress();
        PaymentSignal paymentSignal = new PaymentSignal();
        // On success, the handler's signature bytes become the POST body. On error the WebView is
        // never loaded, and the handler's code and description are reported as KO.
        executor.execute(paymentUseCase, paymentSignal, new UseCaseCallback<PaymentResult>() {

            @Override public void onSuccess(PaymentResult useCaseResponse) {
                view.postPayment(WebViewPaymentPresenter.this, url, useCaseResponse.signature);
            }

            @Override public void onError(PaymentResult errorUseCase) {
                view.hideProgress();
                view.close();
                ErrorResponse errorResponse = new ErrorResponse(errorUseCase.error.getCode(), errorUseCase.error.getDesc());
                TPVV.mCallback.paymentResultKO(errorResponse);
            }

        });
    }

    @Override public void onUrlLoading(final String url) {

        final Request request = new Request(url);

        // Both markers go through ResultUseCase. Whether the outcome counts as success or error is
        // decided by the use case, not by which marker matched. URLs with neither marker load
        // normally in the else branch.
        if(url.contains(urlOk) || url.contains(urlKo)){
            executor.execute(resultUseCase, request, new UseCaseCallback<Response>() {

                @Override public void onSuccess(Response useCaseResponse) {

                    // Copies each field of ResponseData onto the ResultResponse that is handed to
                    // the caller.
                    ResponseData responseData = useCaseResponse.data;
                    ResultResponse response = new ResultResponse();
                    response.setDate(responseData.date);
                    response.setHour(responseData.hour);
                    response.setSecurePayment(responseData.securePayment);
                    response.setAmount(responseData.amount);
                    response.setCurrency(responseData.currency);
                    response.setOrder(responseData.order);
                    response.setMerchantCode(responseData.merchantCode);
                    response.setTerminal(responseData.terminal);
                    response.setResponseCode(responseData.responseCode);
                    response.setTransactionType(responseData.transactionType);
                    response.setMerchantData(responseData.merchantData);
                    response.setAuthorisationCode(responseData.authorisationCode);
                    response.setCardNumber(responseData.cardNumber);
                    response.setExpiryDate(responseData.expiryDate);
                    response.setIdentifier(responseData.identifier);
                    response.setLanguage(responseData.language);
                    response.setCardCountry(responseData.cardCountry);
                    response.setCardBrand(responseData.cardBrand);
                    response.setSignature(responseData.signature);

                    resultResponse =  response;

                    TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = true;
                    // Redirect only when a real OK URL is configured and redirection is enabled.
                    // The page is then loaded, and the stored result is reported later through
                    // onBackRequested, for example from the snackbar button.
                    if(resultResponse != null && TPVVConfiguration.getUrlOK() != null && TPVVConfiguration.isEnableRedirection()) {
                        TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = false;
                        view.loadUrl(url);
                    } else {

                        // Without redirection, the screen closes and the result is reported
                        // immediately.
                        TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = true;

                        view.close();
                        TPVV.mCallback.paymentResultOK(resultResponse);
                    }
                }

                @Override public void onError(Response errorUseCase) {
                    // Stored before branching, so that a redirect page can still show the KO
                    // snackbar and back can report the error.
                    errorResponse = errorUseCase.error;

                    TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = true;

                    // Same rule as for success, but it needs a configured KO URL.
                    if(errorResponse != null && TPVVConfiguration.getUrlKO() != null && TPVVConfiguration.isEnableRedirection()) {
                        TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = false;
                        view.loadUrl(url);
                    } else {

                        TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = true;

                        view.close();
                        TPVV.mCallback.paymentResultKO(errorUseCase.error);

                    }
                }

            });
        } else {
            view.loadUrl(url);
        }
    }

    /**
     * Any load error ends the flow with code "5548" and the WebView's description.
     */
    @Override public void onReceivedError(String desc) {
        view.close();
        ErrorResponse er = new ErrorResponse("5548", desc);
        TPVV.mCallback.paymentResultKO(er);
    }

    /**
     * Picks the same alert as onPageFinished: OK text when a result is stored, otherwise KO text
     * when an error is stored. Color.parseColor throws IllegalArgumentException if the configured
     * colour cannot be parsed.
     */
    @Override public void showResultAlert() {

        if(TPVVConfiguration.isEnableResultAlert()) {
            //Si se pudo procesar el pago, se muestra el mensaje de alerta con el botón definido desde TPVVConfiguration
            if (resultResponse != null) {
                view.showSnackbar(TPVVConfiguration.getResultAlertTextButtonOk(), TPVVConfiguration.getResultAlertTextOk(), Color.parseColor(TPVVConfiguration.getResultAlertButtonColor()));
            } else if (errorResponse != null) {
                view.showSnackbar(TPVVConfiguration.getResultAlertTextButtonKo(), TPVVConfiguration.getResultAlertTextKo(), Color.parseColor(TPVVConfiguration.getResultAlertButtonColor()));
            }
        }
    }

    /**
     * With no outcome recorded, back does nothing and the user stays on the page. Otherwise one
     * outcome is reported: a result before a stored error, and that before a data error.
     */
    @Override public void onBackRequested(){
        //Si se pudo procesar el pago, se devuelve un código OK, o si no se pudo procesar el pago por algún error en los datos, devuelve un código KO
        if (resultResponse != null) {
            view.close();
            TPVV.mCallback.paymentResultOK(resultResponse);
        } else if (errorResponse != null) {
            view.close();
            TPVV.mCallback.paymentResultKO(errorResponse);
        } else if(dataError){
            view.close();
            // Same code as onReceivedError. The description is fixed, because only the page text
            // revealed the problem.
            ErrorResponse errorResponse =  new ErrorResponse("5548",
                    "No se pudo realizar la operación: Error en datos enviados.");
            TPVV.mCallback.paymentResultKO(errorResponse);
        }
    }

    /**
     * Runs for each page that finishes, the redirect page included. By then an outcome may be
     * stored, so the snackbar offers a button that leads to onBackRequested.
     */
    @Override public void onPageFinished(WebView webView) {
        view.hideProgress();
        view.showWebView();

        if(TPVVConfiguration.isEnableResultAlert()) {

            //Si se pudo procesar el pago, se muestra el mensaje de alerta con el botón definido desde TPVVConfiguration
            if (resultResponse != null) {
                view.showSnackbar(TPVVConfiguration.getResultAlertTextButtonOk(), TPVVConfiguration.getResultAlertTextOk(), Color.parseColor(TPVVConfiguration.getResultAlertButtonColor()));

            } else if (errorResponse != null) {
                view.showSnackbar(TPVVConfiguration.getResultAlertTextButtonKo(), TPVVConfiguration.getResultAlertTextKo(), Color.parseColor(TPVVConfiguration.getResultAlertButtonColor()));
            }
        }

        //Obtenemos el HTML para comprobar si hay algún error en los parámetros que se han enviado
        webView.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();",
                new ValueCallback<String>() {

                    @Override public void onReceiveValue(String value) {
                        // dataError is only ever set to true, and it stays set for the rest of
                        // this presenter's life.
                        if(value.contains("Error en datos enviados. Contacte con su comercio.")){
                            dataError = true;
                        }
                    }

                });
    }

}
