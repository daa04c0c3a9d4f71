package com.lorlavan.tpvvinapplibrary;

public final class TPVVConstants {

    /**
     * While on, every WebView navigation goes to the presenter, which decides what loads.
     */
    public static boolean FLAG_OVERRIDE_URL_WEBVIEW = true;
}
