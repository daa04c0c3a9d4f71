package com.lorlavan.tpvvinapplibrary.directPayment.model;

/**
 * The card as typed: its digits, the expiry as YYMM and the CVV.
 */
public final class CardData {
    public final String pan;
    public final String expiryDate;
    public final String cvv2;

    public CardData(String pan, String expiryDate, String cvv2) {
        this.pan = pan;
        this.expiryDate = expiryDate;
        this.cvv2 = cvv2;
    }
}
