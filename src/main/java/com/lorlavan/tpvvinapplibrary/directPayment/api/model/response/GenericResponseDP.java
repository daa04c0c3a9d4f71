/*
 * Gson model of the server reply: a status code, a description and the payment data nested under
 * "datosRespuesta". PaymentOperation accepts a reply only when code is "0" and data is present.
 */
package com.lorlavan.tpvvinapplibrary.directPayment.api.model.response;

import com.google.gson.annotations.SerializedName;
import com.lorlavan.tpvvinapplibrary.directPayment.response.PaymentResponseData;

/**
 * Represents the generic response for a direct payment request.
 */
public class GenericResponseDP {
    @SerializedName("code")
    public String code;
    @SerializedName("desc")
    public String description;
    @SerializedName("datosRespuesta")
    public PaymentResponseData data;

    /**
     * The nested data is printed through its own toString.
     */
    @Override
    public String toString() {
        return "GenericResponseDP{" + "code='" + code + '\'' + ", desc='" + description + '\''
                + ", datosRespuesta=" + data + '}';
    }
}
