/*
 * Computes the SHA-256 digest of a string's ISO-8859-1 bytes and returns it as lowercase
 * hexadecimal, two characters per byte, so the 32-byte digest gives 64 characters. JsonMapper uses
 * it to sign requests.
 */
package com.lorlavan.tpvvinapplibrary.service.network.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256Hex {


    private static final char[] hexDigits = "0123456789abcdef".toCharArray();

    public static String hash(String signatureSring) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // ISO-8859-1 encodes each char as one byte, so the string length equals the byte count
            // passed here.
            messageDigest.update(signatureSring.getBytes("iso-8859-1"), 0, signatureSring.length());
            final byte[] array = messageDigest.digest();
            final char[] array2 = new char[2 * array.length];
            for (int i = 0; i < array.length; ++i) {
                // Masking with 0xFF turns a negative byte into 0–255; for example byte -85 becomes
                // 171 (0xAB), whose high nibble 10 gives 'a' and low nibble 11 gives 'b'.
                final int n = array[i] & 0xFF;
                array2[2 * i] = Sha256Hex.hexDigits[n >>> 4];
                array2[2 * i + 1] = Sha256Hex.hexDigits[n & 0xF];
            }

            return new String(array2);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only when SHA-256 or ISO-8859-1 is unavailable; the caller then receives an
        // empty string instead of an exception.
        return "";

    }
}
