/*
 * Two static readers of a VolleyError with no shared state. One walks the cause chain; the other
 * parses the response body.
 */
package com.evrovo.matka;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads Volley errors: whether one is an SSL/TLS failure, and the message the server put in the
 * error reply.
 */
public final class SSLErrorHandler {

    private SSLErrorHandler() {
    }

    /**
     * True when an SSL or certificate failure is anywhere in the error's cause chain.
     */
    public static boolean isSSLError(VolleyError error) {
        // Starts with the error itself. The loop stops at a null cause or at a throwable that is
        // its own cause, which would otherwise repeat forever.
        for (Throwable t = error; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (t instanceof SSLException || t instanceof CertificateException) {
                return true;
            }
        }
        return false;
    }

    /**
     * The "message", "msg" or "error" text of a JSON error reply (first present wins), or null.
     */
    public static String extractErrorMessage(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response == null || response.data == null) {
            return null;
        }
        try {
            // The body is decoded as UTF-8 whatever charset the response declares. A body that
            // isn't a JSON object lands in the catch and gives null.
            JSONObject body = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
            for (String key : new String[] {"message", "msg", "error"}) {
                String text = body.optString(key, "");
                // An empty value counts as absent, so {"message":"","msg":"x"} gives "x".
                if (!text.isEmpty()) {
                    return text;
                }
            }
        } catch (JSONException e) {
            // not a JSON reply
        }
        return null;
    }
}
