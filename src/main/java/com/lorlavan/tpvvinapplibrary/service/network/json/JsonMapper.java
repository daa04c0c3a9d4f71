/*
 * Converts between typed objects and org.json JSONObjects using Gson and the class given at
 * construction. fromJson maps a response object into that type. toSignedJson serializes an object,
 * signs the text with Sha256Hex and TPVVConfiguration's license, and wraps signature and text in a
 * SignedRequest, which is itself serialized as the result.
 */
package com.lorlavan.tpvvinapplibrary.service.network.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.service.model.SignedRequest;
import com.lorlavan.tpvvinapplibrary.service.network.crypto.Sha256Hex;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMapper<T> {

    final Class<T> type;

    public JsonMapper(Class<T> type) {
        this.type = type;
    }

    private JSONObject toJson(T obj) throws JSONException {
        Gson gson = new GsonBuilder().create();
        JSONObject json = new JSONObject();
        // Gson writes the object as text using the declared type, which is then parsed into a
        // JSONObject; JSONException arises if that text is not a JSON object.
        json = new JSONObject(gson.toJson(obj, this.type));
        return json;
    }


    public final T fromJson(JSONObject json) {
        Gson gson = new GsonBuilder().create();
        // Goes through the JSONObject's text because Gson reads from a string.
        return gson.fromJson(json.toString(),this.type);
    }


    public final JSONObject toSignedJson(T obj) throws JSONException, UnsupportedEncodingException, NoSuchAlgorithmException {
        // This exact string is both hashed and stored in the SignedRequest, so hashing the
        // embedded string plus the same license reproduces the signature.
        String jsonStr = (new JsonMapper(this.type)).toJson(obj).toString();
        // The signature is the SHA-256 hex of the JSON followed by the license.
        StringBuilder builder = new StringBuilder();
        builder.append(jsonStr).append(TPVVConfiguration.getLicense());
        String signature = Sha256Hex.hash(builder.toString());
        SignedRequest signedRequest = new SignedRequest(signature, jsonStr);
        // A separate mapper is needed because the wrapper's type differs from this mapper's type.
        JSONObject json = (new JsonMapper(SignedRequest.class)).toJson(signedRequest);
        return json;
    }
}
