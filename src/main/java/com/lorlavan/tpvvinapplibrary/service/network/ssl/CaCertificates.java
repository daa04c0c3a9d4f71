/*
 * A package-private array, one Base64 DER string per certificate, so only code in this package can
 * read it. The array holds a single entry.
 */
package com.lorlavan.tpvvinapplibrary.service.network.ssl;

/**
 * Base64 DER of the CA certificates that sign the gateway's certificate. The only gateway reached
 * here is the stand-in in stubs/gateway, so this holds the stand-in's self-signed certificate.
 */
final class CaCertificates {

    /**
     * Adjacent literals joined by + form one compile-time constant with no separators between the
     * pieces. An edit must keep the whole string valid, unbroken Base64 of a complete DER
     * certificate.
     */
    static final String[] CERTIFICATES = {
            "MIIDfzCCAmegAwIBAgIIRxOtC0tzXcowDQYJKoZIhvcNAQELBQAwGzEZMBcGA1UEAxMQR2F0ZXdheSBzdGFuZC1p" +
            "bjAgFw0yNjEyMTYxNzE2MjFaGA8yMTA2MTEyNzE3MTYyMVowGzEZMBcGA1UEAxMQR2F0ZXdheSBzdGFuZC1pbjCC" +
            "ASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAKhYj+rNalJ0piZfcKMCN4nei2Cl7wp7jAxRk9Iouev1WA6f" +
            "m3G4LjZIfg4lkNRxMja7Ls6CMGt4ZGsCK0TuoMmI3ZVvHoABctTYZg1/SqaM2eN2X6jADGCGSX3a7GOkmmefEdKP" +
            "49jF2VRm1k7xfoPPj3MiK8nClEp9J69GnJKze6f4tOuiFecpFCCy3pU6qKS/HiO2RvrZgvuO/bkPOyns28Im1YSg" +
            "NmR1kD3qLsVMoOE8P3A6ZDbMbjeiQuAOWwC9xURf4x1Q955rf9sUZFZ/1pt4i91hO6OY0JlTykQPOtH497G1aHCT" +
            "ixQDTV6ffsuq4a38rUDBcoLMIaYzADkCAwEAAaOBxDCBwTAdBgNVHQ4EFgQUGfOm6uMJ1ElTGYipR1l8anyCsLQw" +
            "gY4GA1UdEQSBhjCBg4IUZGV2LnBheW1lbnRzLmV4YW1wbGWCFGludC5wYXltZW50cy5leGFtcGxlghV0ZXN0LnBh" +
            "eW1lbnRzLmV4YW1wbGWCE2Rldi5nYXRld2F5LmV4YW1wbGWCE2ludC5nYXRld2F5LmV4YW1wbGWCFHRlc3QuZ2F0" +
            "ZXdheS5leGFtcGxlMA8GA1UdEwEB/wQFMAMBAf8wDQYJKoZIhvcNAQELBQADggEBAF3+qLplXhT7yIE4hIjtVdg9" +
            "Fx4lNOxYQxqXhewo+rMThUNFRWRGBvxnoaf8s6TPeeKIr8gDNI+tUqmX/BzlWGuGoDM9xW2/vIk+eM6khwpICL5u" +
            "IifYuedztGyMXAZ3iIVyAq2VHtG7z3jFB/8rAFK+C0d3Phhh70GfjxyNdsUcmsSF026wPlAgBFZa87SSw+7A5wkL" +
            "xjwXxwDMlJx25MhazN45urqe/tMFPegYAwl1M5YnA6DNDGsAJy/8q4636aXuDNakCjcdXLqxAmZ/zrrwtWGWIGsM" +
            "GEyM8hb+mdHk8DZjynd+hqYJRazRjBw0ZdwSuyVIsljkpEIJ2KbdtJA="
    };
}
