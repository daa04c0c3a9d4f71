package com.lorlavan.tpvvinapplibrary.directPayment.request;

import com.google.gson.annotations.SerializedName;

/**
 * The request envelope for pay operation calling.
 */
public class RequestEnvelope {
    /**
     * These values are fixed for every request. PaymentOperation fills only bundle and
     * requestData.
     */
    @SerializedName("version")
    private String apiVersion = "2.0.6";
    @SerializedName("bundle")
    public String bundle;
    @SerializedName("so")
    private String operatingSystem = "Android";

    // Datos de la peticion
    @SerializedName("datosPeticion")
    public MerchantParameters requestData;
}
