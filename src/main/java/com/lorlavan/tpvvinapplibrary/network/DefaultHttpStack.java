/*
 * A Volley HurlStack built with no URL rewriter, so URLs are used unchanged, and with a socket
 * factory from CustomCaSocketFactory.
 */
package com.lorlavan.tpvvinapplibrary.network;

import com.android.volley.toolbox.HurlStack;
import com.lorlavan.tpvvinapplibrary.service.network.ssl.CustomCaSocketFactory;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLSocketFactory;

/**
 * Volley's HTTP stack whose HTTPS connections trust only the bundled CA certificates.
 */
final class DefaultHttpStack extends HurlStack {

    DefaultHttpStack() {
        super(null, socketFactory());
    }

    private static SSLSocketFactory socketFactory() {
        try {
            return new CustomCaSocketFactory();
        } catch (GeneralSecurityException e) {
            // Rethrown as an unchecked exception, so construction fails at once instead of
            // yielding a stack without that factory.
            throw new IllegalStateException(e);
        }
    }
}
