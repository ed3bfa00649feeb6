// Stub: stands in for the JSON library's adapter factory (Gson's TypeAdapterFactory role).
package app.support;

/**
 * Gives an adapter for the types it knows, and null for the others.
 */
public interface ValueAdapterFactory {
    ValueAdapter<?> create(JsonMapper mapper, TypeInfo typeInfo);
}
