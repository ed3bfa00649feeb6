/*
 * Creates the HurlStack for the request queue on an SSLContext initialised with null key managers,
 * trust managers and random source, which selects the platform defaults. If the context cannot be
 * built, it logs the error and falls back to a plain HurlStack.
 */
package com.evrovo.matka;

import android.util.Log;

import com.android.volley.toolbox.HurlStack;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;

/**
 * Builds the HTTP stack of the app's request queue: Volley's HurlStack over the platform's TLS
 * context, with the platform's trust store.
 */
public final class VolleySSLHelper {

    private VolleySSLHelper() {
    }

    public static HurlStack createSSLHurlStack() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            // The null first argument means no URL rewriter.
            return new HurlStack(null, sslContext.getSocketFactory());
        } catch (GeneralSecurityException e) {
            Log.e("VolleySSLHelper", "TLS context unavailable, using the default stack", e);
            return new HurlStack();
        }
    }
}
