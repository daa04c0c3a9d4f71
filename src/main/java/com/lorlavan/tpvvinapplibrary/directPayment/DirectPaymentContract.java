package com.lorlavan.tpvvinapplibrary.directPayment;

import com.lorlavan.tpvvinapplibrary.BaseContract;

/**
 * The interface Direct payment contract.
 */
public interface DirectPaymentContract {

    /**
     * The interface Presenter.
     */
    interface Presenter{

        /**
         * Pay direct payment model request.
         *
         * @param cardNumber the card number
         * @param cvv        the cvv
         * @param expiry     the expiry
         */
        void pay(String cardNumber, String cvv, String expiry);

        /**
         * Cancel direct payment model request.
         */
        void cancel();

    }

    /**
     * The interface Progress view.
     */
    interface ProgressView extends BaseContract {

        /**
         * Show progress.
         */
        void showProgress();
    }
}
