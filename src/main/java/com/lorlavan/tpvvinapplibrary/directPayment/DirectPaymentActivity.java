/*
 * Shows a card form (number, expiry, CVV), formats and checks each field as the user types, and
 * passes the values to a presenter that runs the payment. onCreate binds the views and applies any
 * optional colours and texts from the configuration. It then installs one text watcher per field,
 * builds the presenter and, when the intent carries the withRefererence extra, switches to
 * reference mode, where the fields are masked and empty values are sent. The referenceMode flag is
 * shared by all three watchers and hideProgress. The card and expiry watchers compare against the
 * text captured before each edit, so separators are added only while the text grows.
 */
package com.lorlavan.tpvvinapplibrary.directPayment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.lorlavan.tpvvinapplibrary.BaseActivity;
import com.lorlavan.tpvvinapplibrary.R;
import com.lorlavan.tpvvinapplibrary.ServiceLocator;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.UIDirectPaymentConfig;
import com.lorlavan.tpvvinapplibrary.service.PaymentService;
import com.lorlavan.tpvvinapplibrary.service.network.VolleyPaymentClient;
import com.lorlavan.tpvvinapplibrary.directPayment.DirectPaymentContract.Presenter;
import com.lorlavan.tpvvinapplibrary.directPayment.DirectPaymentContract.ProgressView;
import com.lorlavan.tpvvinapplibrary.directPayment.operation.PaymentOperation;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * The activity is handed to the presenter as its ProgressView, so the presenter drives
 * showProgress, hideProgress and close.
 */
public class DirectPaymentActivity extends BaseActivity implements ProgressView {

    private Button acceptButton;
    private ProgressBar progressBar;
    private ConstraintLayout formLayout;
    private ImageView backButton;
    private ImageView logoView;
    private LinearLayout topBarView;
    private TextView titleView;
    private TextView infoView;


    private TextInputLayout cvvLayout;
    private TextInputLayout cardNumberLayout;
    private TextInputLayout expiryLayout;
    /**
     * Set in onCreate before the masked placeholder text is written, so the watchers fired by that
     * setText already skip formatting and validation.
     */
    private boolean referenceMode = false;

    private Presenter presenter;
    /**
     * Cleared at the start of each expiry afterTextChanged pass and set when a slash is added; the
     * two-digit slash rule runs only while it is false.
     */
    private Boolean slashInserted = false;
    /**
     * Text of the expiry field before the latest edit, captured in beforeTextChanged; comparing
     * its length with the new text tells typing from deleting.
     */
    private String previousExpiry = "";
    /**
     * Card text before the latest edit; a dash is inserted only when the new text is longer than
     * this, so backspacing over a dash does not re-add it.
     */
    private String previousCardNumber = "";
    /**
     * These hold the configured error messages when the UI configuration provides them, and stay
     * null otherwise.
     */
    String cardErrorText;
    String expiryErrorText;
    String cvvErrorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps view
        // while card data is on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_direct_payment);

        acceptButton = findViewById(R.id.btn_accept);
        cvvLayout = findViewById(R.id.it_cvv);
        cardNumberLayout = findViewById(R.id.it_cardNumber);
        expiryLayout = findViewById(R.id.it_expiryDate);
        progressBar = findViewById(R.id.pb_progressbar);
        formLayout = findViewById(R.id.ly_form);
        logoView = findViewById(R.id.iv_logo);
        topBarView = findViewById(R.id.ly_topBar);
        titleView = findViewById(R.id.tv_title);
        infoView = findViewById(R.id.tv_info);


        UIDirectPaymentConfig uiDirectPaymentConfig = TPVVConfiguration.getUiDirectPaymentConfig();
        // A global progress colour is applied first with MULTIPLY; a direct-payment colour below
        // replaces it with SRC_IN. Every colour string here must be in a form Color.parseColor
        // accepts, such as #RRGGBB, or onCreate throws IllegalArgumentException.
        if (TPVVConfiguration.getProgressBarColor() != null)
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(TPVVConfiguration.getProgressBarColor()), PorterDuff.Mode.MULTIPLY);
        // The config instance only gates this block, since every value is read through static
        // getters; each setting left null keeps the layout default.
        if (uiDirectPaymentConfig != null) {
            if (UIDirectPaymentConfig.getLogo() != null)
                logoView.setImageBitmap(UIDirectPaymentConfig.getLogo());
            if (UIDirectPaymentConfig.getProgressBarColor() != null)
                progressBar.getIndeterminateDrawable()
                        .setColorFilter(Color.parseColor(UIDirectPaymentConfig.getProgressBarColor()), PorterDuff.Mode.SRC_IN);
            if (UIDirectPaymentConfig.getTopBarColor() != null)
                topBarView.setBackgroundColor(Color.parseColor(UIDirectPaymentConfig.getTopBarColor()));
            if (UIDirectPaymentConfig.getBackgroundColor() != null)
                formLayout.setBackground(new ColorDrawable(Color.parseColor(UIDirectPaymentConfig.getBackgroundColor())));
            if (UIDirectPaymentConfig.getCardHeadText() != null)
                titleView.setText(UIDirectPaymentConfig.getCardHeadText());
            if (UIDirectPaymentConfig.getCardHeadTextColor() != null)
                titleView.setTextColor(Color.parseColor(UIDirectPaymentConfig.getCardHeadTextColor()));
            if (UIDirectPaymentConfig.getCardHeadTextBackgroundColor() != null)
                titleView.setBackgroundColor(Color.parseColor(UIDirectPaymentConfig.getCardHeadTextBackgroundColor()));
            if (UIDirectPaymentConfig.getCardText() != null)
                cardNumberLayout.setHint(UIDirectPaymentConfig.getCardText());
            if (UIDirectPaymentConfig.getCardTextError() != null)
                cardErrorText = UIDirectPaymentConfig.getCardTextError();
            if (UIDirectPaymentConfig.getExpiryText() != null)
                expiryLayout.setHint(UIDirectPaymentConfig.getExpiryText());
            if (UIDirectPaymentConfig.getExpiryTextError() != null)
                expiryErrorText = UIDirectPaymentConfig.getExpiryTextError();
            if (UIDirectPaymentConfig.getCvvText() != null)
                cvvLayout.setHint(UIDirectPaymentConfig.getCvvText());
            if (UIDirectPaymentConfig.getCvvTextError() != null)
                cvvErrorText = UIDirectPaymentConfig.getCvvTextError();
            if (UIDirectPaymentConfig.getInfoText() != null)
                infoView.setText(UIDirectPaymentConfig.getInfoText());
            if (UIDirectPaymentConfig.getInfoTextColor() != null)
                infoView.setTextColor(Color.parseColor(UIDirectPaymentConfig.getInfoTextColor()));
            if (UIDirectPaymentConfig.getBtnText() != null)
                acceptButton.setText(UIDirectPaymentConfig.getBtnText());
            if (UIDirectPaymentConfig.getBtnTextColor() != null)
                acceptButton.setTextColor(Color.parseColor(UIDirectPaymentConfig.getBtnTextColor()));
            // The button background is tinted by multiplying, so the result also depends on the
            // drawable's own colour.
            if (UIDirectPaymentConfig.getBtnBackgroundColor() != null)
                acceptButton.getBackground().setColorFilter(Color.parseColor(UIDirectPaymentConfig.getBtnBackgroundColor()), PorterDuff.Mode.MULTIPLY);
        }


        // CVV check is length only: three or more characters clear the error and fewer show it, so
        // the error appears from the first keystroke.
        cvvLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!referenceMode) {
                    if (cvvLayout.getEditText().getText().length() >= 3) {
                        cvvLayout.setError(null);
                    } else {
                        cvvLayout.setError(UIDirectPaymentConfig.getCvvTextError());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        /**
         * CARD NUMBER TEXT CHANGED
         *
         */
        cardNumberLayout.getEditText().addTextChangedListener(new TextWatcher() {
            // Runs before the edit is applied, so previousCardNumber holds the old text when
            // afterTextChanged compares lengths.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Guarda el valor anterior de cardNumberLayout en previousCardNumber para poder hacer la comprobación
                // posteriomente
                previousCardNumber = cardNumberLayout.getEditText().getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                /*
                Si referenceMode está activo no hacercaso a nada, esto quiere decir que ya está introducido
                el número de tarjeta
                 */
                if (!referenceMode) {

                    // SI ESTA VACIO
                    if (cardNumberLayout.getEditText().getText().length() == 0) {
                        // An emptied field drops any previous error rather than flagging the
                        // number.
                        cardNumberLayout.setError(null);
                    } else if (isValidCardNumber(cardNumberLayout.getEditText().getText().toString().replaceAll("[^\\d.]", ""))) {
                    } else {
                        // The error for a failed Luhn check is set further down, once the digit
                        // count reaches 13 to 16.
                        cardNumberLayout.setError(null);

                    }

                    // The brand icon is refreshed on every change, including deletions and the
                    // dash insertion below.
                    updateCardBrandIcon(DirectPaymentActivity.this);
                    //añadir guiones si son más de 4 dígitos
                    String cardNumber = cardNumberLayout.getEditText().getText().toString().replaceAll("[^\\d.]", "");
                    String formattedCardNumber = cardNumberLayout.getEditText().getText().toString();
                    // This is the length after the edit, counting dashes, and serves as the cut
                    // point for the insertion.
                    int cardNumberLengthBefore = cardNumberLayout.getEditText().getText().toString().length();

                    //si son más de 4 dígitos hay que añadir un guin
                    if ((cardNumber.length() >= 5) && (formattedCardNumber.substring((formattedCardNumber.length() - 5), (cardNumberLengthBefore - 1)).replaceAll("[^\\d.]", "").length() == 4) && (cardNumberLengthBefore > previousCardNumber.length())) {
                        // The dash goes in front of the last typed character when at least 5
                        // digits are present, the four characters before it are all digits, and
                        // the text grew. Trace: "1234" plus 5 gives "12345"; substring(0,4) is
                        // "1234", so the text becomes "1234-5". The setText re-enters this
                        // watcher, but the window "234-" holds a dash, so no loop follows. Later
                        // "1234-56789" gives a "5678" window, producing "1234-5678-9". The 5-digit
                        // guard short-circuits first, so the substring never runs on shorter text.
                        cardNumberLayout.getEditText().setText(cardNumberLayout.getEditText().getText().toString().substring(0, cardNumberLengthBefore - 1) + "-" + cardNumberLayout.getEditText().getText().toString().substring(cardNumberLengthBefore - 1));
                        // Puts the cursor back at the end after the replacement, so typing
                        // continues after the new dash.
                        cardNumberLayout.getEditText().setSelection(cardNumberLayout.getEditText().getText().length());
                    }

                    // Re-read after the possible dash insertion; stripping keeps only digits and
                    // dots.
                    String cardDigits = cardNumberLayout.getEditText().getText().toString().replaceAll("[^\\d.]", "");

                    // Only 13 to 16 digits are judged here, so a partial number shows no error; at
                    // 17 or more digits the earlier error state is left as it was.
                    if (cardDigits.length() >= 13 && cardDigits.length() <= 16) {
                        if (!isValidCardNumber(cardDigits)) {
                            cardNumberLayout.setError(UIDirectPaymentConfig.getCardTextError());
                        } else
                            cardNumberLayout.setError(null);
                    }
                }
            }
        });

        /**
         * EXPIRY DATA TEXT CHANGED
         *
         */
        expiryLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Guarda el valor anterior de expiryLayout en previousExpiry para poder hacer la comprobación
                previousExpiry = expiryLayout.getEditText().getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Inserts the slash of an MM/YY value while typing, then checks the full
            // five-character value against the current month.
            @Override
            public void afterTextChanged(Editable editable) {
                if (!referenceMode) {
                    slashInserted = false;

                    //SI está vacío
                    if (expiryLayout.getEditText().getText().length() == 0) {
                        // An emptied field drops the error, as in the card watcher.
                        expiryLayout.setError(null);
                    }

                    /**
                     * SI EL MES TENÍA 2 DÍGITOS Y SE ESCRIBE UN TERCERO
                     *
                     *
                     */
                    if (previousExpiry.length() == 2 && expiryLayout.getEditText().getText().toString().length() == 3
                            && expiryLayout.getEditText().getText().toString().replaceAll("[^\\d.]", "").length() == 3) {
                        slashInserted = true;
                        // Covers a third digit typed right after two characters without a slash,
                        // as after deleting the slash. "125" becomes "12/5".
                        expiryLayout.getEditText().setText(expiryLayout.getEditText().getText().toString().substring(0, 2) + "/" + expiryLayout.getEditText().getText().toString().substring(2));
                        expiryLayout.getEditText().setSelection(expiryLayout.getEditText().getText().length());

                    }

                    /**
                     * SI TIENE 2 DÍGITOS SÓLO SE INSERTA UNA BARRA
                     */
                    //TIENE 2 DÍGITOS
                    if ((expiryLayout.getEditText().getText().toString().replaceAll("[^\\d.]", "").length() == 2) && (!slashInserted) && (!expiryLayout.getEditText().getText().toString().contains("/")) && previousExpiry.length() < expiryLayout.getEditText().getText().toString().length()) {
                        // After the second digit, "1" then "12" becomes "12/". The re-entered
                        // watcher sees a slash, so it adds nothing. Because the text must have
                        // grown, backspacing "12/" to "12" leaves it without a slash.
                        slashInserted = true;
                        expiryLayout.getEditText().setText(expiryLayout.getEditText().getText() + "/");
                        expiryLayout.getEditText().setSelection(expiryLayout.getEditText().getText().length());
                    }

                    /**
                     * FECHA CORRECTA
                     *
                     */
                    if (expiryLayout.getEditText().getText().length() == 5) {

                        // Assumes the MM/YY layout: the month is characters 0 to 1 and the year
                        // starts after the slash at index 3.
                        String year = expiryLayout.getEditText().getText().toString().substring(3);
                        String month = expiryLayout.getEditText().getText().toString().substring(0, 2);
                        // The current year is reduced modulo 100 to match the two-digit card year.
                        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
                        int currentYear = Calendar.getInstance().get(Calendar.YEAR) % 100;
                        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

                        // The current month itself still passes: if the current month is 6,
                        // "06/YY" of this year is accepted, while "05/YY" is flagged.
                        boolean matchExpiryDate = true;
                        //if month 0 or bigger than 12
                        if (Integer.parseInt(month) <= 0 || Integer.parseInt(month) > 12)
                            matchExpiryDate = false;

                        //if year smaller than current year, or current year and a past month
                        else if (Integer.parseInt(year) < currentYear || Integer.parseInt(year) < currentYear ||
                                (Integer.parseInt(year) == currentYear && Integer.parseInt(month) < currentMonth))
                            matchExpiryDate = false;


                        // The click handler reads this error back through getError, so a flagged
                        // expiry blocks pay.
                        if (!matchExpiryDate) {
                            expiryLayout.setError(UIDirectPaymentConfig.getExpiryTextError());
                        } else {
                            expiryLayout.setError(null);
                        }
                    }
                }
            }
        });

        backButton = findViewById(R.id.ic_backButton);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Calls the superclass directly because this class's onBackPressed ignores the
                // system back key. It then cancels through the presenter, which is assigned later
                // in onCreate, before any click can arrive.
                DirectPaymentActivity.super.onBackPressed();
                presenter.cancel();
            }
        });

        // The presenter wraps a PaymentOperation over the PaymentService instance built on the
        // Volley client; the activity is passed both as the progress view and as the last
        // argument.
        presenter = new DirectPaymentPresenter(ServiceLocator.getContext(), this, new PaymentOperation(PaymentService.getInstance(VolleyPaymentClient.getInstance(this))), this);


        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("withRefererence") != null) {
                referenceMode = true;
                // Placeholders replace real input. The fields are disabled and get TYPE_NULL, so
                // no keyboard edits them; the card field is disabled on its layout, and the other
                // two on their EditText.
                cardNumberLayout.getEditText().setText("**** **** **** ****");
                cardNumberLayout.setEnabled(false);
                cardNumberLayout.getEditText().setInputType(InputType.TYPE_NULL);
                expiryLayout.getEditText().setText("**/**");
                expiryLayout.getEditText().setEnabled(false);
                expiryLayout.getEditText().setInputType(InputType.TYPE_NULL);
                cvvLayout.getEditText().setText("***");
                cvvLayout.getEditText().setEnabled(false);
                cvvLayout.getEditText().setInputType(InputType.TYPE_NULL);
            }
        }

        /*
        BUTTON ON CLICK
        {@link DirectPaymentPresenter}
         */
        acceptButton.setOnClickListener(new View.OnClickListener() {
            // The reference check re-reads the intent extra rather than referenceMode; in that
            // case pay receives three empty strings and field validation is skipped.
            @Override
            public void onClick(View view) {

                /**
                 * Si referenceMode está activado no hay que validar los campos y ni se introducen los datos,
                 * se envían todos vacíos
                 */
                if (getIntent().getExtras() != null) {
                    if (getIntent().getExtras().getString("withRefererence") != null) {
                        presenter.pay("", "", "");
                        return;
                    }
                }

                // Raw text lengths for the CVV and expiry, digits for the card; a card or expiry
                // already flagged by its watcher is not sent.
                if (cvvLayout.getEditText().getText().length() >= 3 && expiryLayout.getEditText().getText().length() >= 5 && cardNumberLayout.getEditText().getText().toString().replaceAll("[^\\d.]", "").length() >= 13
                        && cardNumberLayout.getError() == null && expiryLayout.getError() == null) {

                    // The card is sent as stripped digits and the CVV raw. The expiry digits are
                    // swapped from MMYY to YYMM, so "12/34" gives "1234", then "3412".
                    presenter.pay(cardNumberLayout.getEditText().getText().toString().replaceAll("[^\\d.]", ""),
                            cvvLayout.getEditText().getText().toString(),
                            expiryLayout.getEditText().getText().toString().replaceAll("[^\\d.]", "").substring(2) + expiryLayout.getEditText().getText().toString().replaceAll("[^\\d.]", "").substring(0, 2));
                }

                // These checks run even after pay was called, but they only mark fields that are
                // too short. A card with more than 16 digits is also flagged here.
                if (cvvLayout.getEditText().getText().length() < 3) {
                    cvvLayout.setError(UIDirectPaymentConfig.getCvvTextError());
                }

                if (expiryLayout.getEditText().getText().length() < 5) {
                    expiryLayout.setError(UIDirectPaymentConfig.getExpiryTextError());
                }
                if (cardNumberLayout.getEditText().getText().toString().replaceAll("[^\\d.]", "").length() < 13 || cardNumberLayout.getEditText().getText().toString().replaceAll("[^\\d.]", "").length() > 16) {
                    cardNumberLayout.setError(UIDirectPaymentConfig.getCardTextError());
                }

            }
        });


    }

    @Override
    public void showProgress() {

        // A zero-length AlphaAnimation with fill-after holds the form at 50% opacity until
        // hideProgress clears it.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.5f);   // 50% alpha
        alphaAnimation.setDuration(0); // Make animation instant
        alphaAnimation.setFillAfter(true); // Tell it to persist after the animation ends
        expiryLayout.setEnabled(false);
        cardNumberLayout.setEnabled(false);
        cvvLayout.setEnabled(false);
        backButton.setEnabled(false);
        // Disabling both buttons stops a second pay request or a cancel while one is in progress.
        acceptButton.setEnabled(false);
        formLayout.startAnimation(alphaAnimation);

        progressBar.setVisibility(View.VISIBLE);


    }

    @Override
    public void hideProgress() {
        // Undoes showProgress; in reference mode the masked fields stay disabled.
        expiryLayout.setEnabled(!referenceMode);
        cardNumberLayout.setEnabled(!referenceMode);
        cvvLayout.setEnabled(!referenceMode);
        backButton.setEnabled(true);
        acceptButton.setEnabled(true);
        // Clearing the animation restores full opacity.
        formLayout.clearAnimation();
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Leaving the screen goes through the top-bar back icon or close().
     */
    @Override
    public void onBackPressed() {
        // Se ignora el botón atrás del sistema
    }

    /**
     * Valida el número de tarjeta con el algoritmo de Luhn.
     *
     * @param cardNumber número de tarjeta sin separadores
     * @return Boolean if the data is valid
     */
    private static Boolean isValidCardNumber(String cardNumber) {

        // Lengths outside 13 to 19 are rejected before any digit is read. Each character goes
        // through Integer.parseInt, so the string must hold digits only.
        if ((cardNumber.length() > 19) || (cardNumber.length() < 13))
            return false;

        int[] cNumber = new int[cardNumber.length()];
        for (int i = 0; i < cardNumber.length(); i++) {
            cNumber[i] = Integer.parseInt(cardNumber.substring(i, i + 1));
        }
        // Every second digit from the right, starting at the second last, is doubled. A result
        // over 9 becomes result % 10 + 1, which equals subtracting 9: 7 gives 14, then 5.
        for (int i = cNumber.length - 2; i >= 0; i = i - 2) {
            cNumber[i] = cNumber[i] * 2;
            if (cNumber[i] > 9) {
                cNumber[i] = (cNumber[i] % 10) + 1;
            }
        }
        int sum = 0;
        for (int i = 0; i < cNumber.length; i++) {
            sum += cNumber[i];
        }
        // For "4111111111111111" the doubled positions give 8 plus seven 2s, or 22, and the others
        // give eight 1s; the sum is 30, so the number is accepted.
        if (sum % 10 == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The patterns are tried in order against the digits; matches() needs the whole string, and
     * \d* accepts any tail, so the leading digits decide. "3530" misses the 34/37 and 30[0-5]
     * patterns, then matches the 35 pattern with 30 after it. Empty text matches none and gets the
     * generic card icon.
     */
    private static void updateCardBrandIcon(DirectPaymentActivity activity) {

        String ptVisa = "^(4)\\d*"; // Visa
        String ptMasterCard = "^5[1-5]\\d*"; // MasterCard
        String ptAmex = "^3(4|7)\\d*"; // American Express
        String ptDiscover = "^6011\\d*"; // Discover
        String ptDinners = "^30[0-5]\\d*"; // Diners Club
        String ptJCB = "^35(2[89]|[3-8][0-9])\\d*"; // JCB

        // The number is read from the field again instead of being passed in, so it reflects the
        // text at the time of the call.
        String numeroTarjeta = activity.cardNumberLayout.getEditText().getText().toString();

        numeroTarjeta = numeroTarjeta.replaceAll("[^\\d.]", "");

        if (Pattern.compile(ptVisa).matcher(numeroTarjeta).matches())
            activity.cardNumberLayout.getEditText().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_visa, 0, 0, 0);
        else if (Pattern.compile(ptMasterCard).matcher(numeroTarjeta).matches())
            activity.cardNumberLayout.getEditText().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mc, 0, 0, 0);
        else if (Pattern.compile(ptAmex).matcher(numeroTarjeta).matches())
            activity.cardNumberLayout.getEditText().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_amex, 0, 0, 0);
        else if (Pattern.compile(ptDiscover).matcher(numeroTarjeta).matches())
            activity.cardNumberLayout.getEditText().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_discovery, 0, 0, 0);
        else if (Pattern.compile(ptDinners).matcher(numeroTarjeta).matches())
            activity.cardNumberLayout.getEditText().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dinners, 0, 0, 0);
        else if (Pattern.compile(ptJCB).matcher(numeroTarjeta).matches())
            activity.cardNumberLayout.getEditText().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jcb, 0, 0, 0);
        else
            activity.cardNumberLayout.getEditText().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_credit_card_black_24dp, 0, 0, 0);
    }

    @Override
    public void close() {
        // Ends the screen without going through presenter.cancel, unlike the back icon.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
