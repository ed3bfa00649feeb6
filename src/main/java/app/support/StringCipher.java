/*
 * Offers callers one static accessor for an encrypted WhatsApp number.
 */
package app.support;

/**
 * Holder of the app's hidden strings. The encrypted WhatsApp number it hands out is not part of
 * these sources, so none is supplied here and nothing is decoded.
 */
public final class StringCipher {

    /**
     * The private constructor means no instance is ever made, leaving only static use.
     */
    private StringCipher() {
    }

    /**
     * The encrypted WhatsApp number; empty, as the encrypted value is not held in the sources.
     */
    public static String getEncryptedWhatsappNumber() {
        return "";
    }
}
