package com.lorlavan.tpvvinapplibrary.service.model;

/**
 * A request's JSON with its signature: the SHA-256 hex of the JSON followed by the licence.
 */
public final class SignedRequest {
    final String signature;
    final String json;

    public SignedRequest(String signature, String json) {
        this.signature = signature;
        this.json = json;
    }
}
