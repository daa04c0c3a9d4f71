/*
 * Builds a Volley POST request that sends form parameters and turns the response body into an
 * object of the given class with Gson. Volley calls parseNetworkResponse off the main thread. It
 * then passes the parsed object to deliverResponse, which forwards it to the listener, while
 * failures go to the error listener given to the constructor.
 */
package com.lorlavan.tpvvinapplibrary.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public final class GsonRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private final Class<T> responseClass;
    private final Response.Listener<T> listener;
    private final Map<String, String> headers;
    private final Map<String, String> params;

    public GsonRequest(String url, Class<T> clazz, Map<String, String> params, Response.Listener<T> responseListener, Response.ErrorListener errorListener) {

        super(Method.POST, url, errorListener);
        this.responseClass = clazz;
        // Headers are fixed to null, so getHeaders always falls back to Volley's defaults.
        this.headers = null;
        this.params = params;
        this.listener = responseListener;

    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        if (this.headers != null) return this.headers;
        else return super.getHeaders();
    }

    @Override
    protected final Map<String, String> getParams() throws AuthFailureError {
        // With null params, the superclass supplies the body parameters instead.
        if (this.params != null) return this.params;
        else return super.getParams();
    }

    @Override
    protected final void deliverResponse(T response) {
        this.listener.onResponse(response);
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded with the charset from the Content-Type header, or Volley's
            // default when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers)
            );
            // The cache entry comes from the response headers, and the queue's disk cache stores
            // it.
            return Response.success(gson.fromJson(json, responseClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both an unknown charset and malformed JSON become a ParseError, which reaches the
            // error listener.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
