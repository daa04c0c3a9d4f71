/*
 * Builds a TLS socket factory whose trust decisions come from a key store filled only with the
 * entries of CaCertificates. Constructing an instance rebuilds a static SSLContext set up for
 * TLSv1.2, and every cipher-suite and createSocket method delegates to that context's socket
 * factory. Because the context is static, all instances share it and each new construction
 * replaces it for all of them.
 */
package com.lorlavan.tpvvinapplibrary.service.network.ssl;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

//Trusts only the bundled CA certificates listed in CaCertificates.
public final class CustomCaSocketFactory extends SSLSocketFactory {

    //The SSL context used to create sockets.
    private static SSLContext context;

    /**
     * Loading runs on every construction; certificate, key store or I/O failures come out as
     * KeyManagementException.
     */
    public CustomCaSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        CustomCaSocketFactory.loadCaCertificates();
    }

    //Returns the list of cipher suites which are enabled by default.
    @Override
    public final String[] getDefaultCipherSuites() {
        return CustomCaSocketFactory.context.getSocketFactory().getDefaultCipherSuites();
    }

    //Returns the names of the cipher suites which could be enabled for use on an SSL connection.
    @Override
    public final String[] getSupportedCipherSuites() {
        return CustomCaSocketFactory.context.getSocketFactory().getSupportedCipherSuites();
    }

    //Returns a socket layered over an existing socket connected to the named host, at the given port.
    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return CustomCaSocketFactory.context.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    //Creates a socket and connects it to the specified remote host and port.
    @Override
    public final Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return CustomCaSocketFactory.context.getSocketFactory().createSocket(host, port);
    }

    /**
     * Same delegation as the other overloads, binding the local end to localAddress and localPort.
     */
    @Override
    public final Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException,
            UnknownHostException {
        return CustomCaSocketFactory.context.getSocketFactory().createSocket(host, port, localAddress, localPort);
    }

    /**
     * Connects to an already resolved address instead of a host name.
     */
    @Override
    public final Socket createSocket(InetAddress address, int port) throws IOException {
        return CustomCaSocketFactory.context.getSocketFactory().createSocket(address, port);
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return CustomCaSocketFactory.context.getSocketFactory().createSocket(address, port, localAddress, localPort);
    }

    private static void loadCaCertificates() throws NoSuchAlgorithmException, KeyManagementException {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty key store, so only the certificates
            // added below end up in it.
            keyStore.load(null, null);

            for (String caCert : CaCertificates.CERTIFICATES) {
                // Each entry is decoded from Base64 before it is parsed as an X.509 certificate.
                byte[] decodedBytes = Base64.decode(caCert, Base64.DEFAULT);

                X509Certificate cert;
                InputStream stream = new ByteArrayInputStream(decodedBytes);

                try {
                    cert = (X509Certificate) certificateFactory.generateCertificate(stream);
                    System.out.println("ca=" + cert.getSubjectDN());
                } finally {
                    // Closing in finally releases the stream even when parsing throws.
                    stream.close();
                }

                // The subject DN serves as the alias, so two certificates with the same subject
                // leave only the later one in the store.
                keyStore.setCertificateEntry(cert.getSubjectDN().toString(), cert);
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The trust managers built from this store accept server chains that lead to one of
            // the loaded certificates.
            trustManagerFactory.init(keyStore);
            CustomCaSocketFactory.context = SSLContext.getInstance("TLSv1.2");
            // No key managers are given, so no client certificate is offered; a null SecureRandom
            // selects the default source.
            CustomCaSocketFactory.context.init(null, trustManagerFactory.getTrustManagers(), null);

        } catch (CertificateException e) {
            // Only the message is carried over; the original exception is not attached as the
            // cause.
            throw new KeyManagementException(e.getMessage());
        } catch (KeyStoreException e) {
            throw new KeyManagementException(e.getMessage());
        } catch (IOException e) {
            throw new KeyManagementException(e.getMessage());
        }
    }
}
