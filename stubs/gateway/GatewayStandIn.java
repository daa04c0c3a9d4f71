/*
 * Stand-in for the payment gateway, which can't be had here. A small HTTPS server on port 25443 of
 * this machine, for the hosts of environments "0", "1" and "3" (stubs/gateway/hosts points them
 * here; its certificate, gateway.p12, is the one the library trusts in CaCertificates). It answers
 * the direct payment (pagoVirtual) and the WebView's signature request (generaFirmaPagoVirtual).
 *
 * It reads the signed request in the form field datoEntrada. The gateway checks that signature
 * with the merchant's licence: a licence check, which this stand-in always refuses, in the
 * gateway's error form. A request it can't read gets another code.
 *
 * Run from the project folder: java stubs/gateway/GatewayStandIn.java
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class GatewayStandIn {

    static final List<String> HOSTS = Arrays.asList("dev.payments.example", "int.payments.example",
            "test.payments.example", "dev.gateway.example", "int.gateway.example", "test.gateway.example");

    public static void main(String[] args) throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("stubs/gateway/gateway.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 25443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/sis/virtualControllerV2/pagoVirtual", GatewayStandIn::answer);
        server.createContext("/sis/virtualControllerV2/generaFirmaPagoVirtual", GatewayStandIn::answer);
        server.start();
        System.out.println("Gateway stand-in listening on port 25443");
    }

    static void answer(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String form = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        if (!"POST".equals(exchange.getRequestMethod()) || !HOSTS.contains(host)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String order = order(form);
        String answer = order == null
                ? "{\"code\":\"9001\",\"desc\":\"Request could not be read\"}"
                : "{\"code\":\"9042\",\"desc\":\"Signature refused for order "
                        + order.replaceAll("[\"\\\\]", "") + ": the merchant licence is not valid\"}";
        byte[] body = answer.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
        System.out.println(host + exchange.getRequestURI() + " -> " + answer);
    }

    /** The order of a readable signed request: datoEntrada holds its signature and its JSON. */
    static String order(String form) {
        for (String field : form.split("&")) {
            if (field.startsWith("datoEntrada=")) {
                String signed = URLDecoder.decode(field.substring("datoEntrada=".length()), UTF_8);
                String json = string(signed, "json");
                return string(signed, "signature") == null || json == null ? null : string(json, "ds_merchant_order");
            }
        }
        return null;
    }

    /** The JSON string under the key (any case), unescaped; null when there is none. */
    static String string(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"", Pattern.CASE_INSENSITIVE)
                .matcher(json);
        if (!m.find()) return null;
        String s = m.group(1);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\') {
                out.append(c);
            } else if ((c = s.charAt(++i)) == 'u') {
                out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                int escape = "bfnrt".indexOf(c);
                out.append(escape < 0 ? c : "\b\f\n\r\t".charAt(escape));
            }
        }
        return out.toString();
    }
}
