// Stub: stands in for the JSON mapper that asks ValueAdapterFactory for adapters (Gson's role).
package app.support;

/**
 * Handed to factories; the factories here read nothing from it.
 */
public class JsonMapper {}
