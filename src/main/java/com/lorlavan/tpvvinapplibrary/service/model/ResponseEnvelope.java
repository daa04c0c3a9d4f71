package com.lorlavan.tpvvinapplibrary.service.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

/**
 * The gateway's answer as it came: {@link #data} prints as its JSON, which the callbacks map.
 */
@JsonAdapter(ResponseEnvelope.Reader.class)
public final class ResponseEnvelope {
    public JsonElement data;

    static final class Reader implements JsonDeserializer<ResponseEnvelope> {
        @Override
        public ResponseEnvelope deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            ResponseEnvelope envelope = new ResponseEnvelope();
            envelope.data = json;
            return envelope;
        }
    }
}
