// Stub: stands in for the JSON library's type token; Gson's TypeToken finds the raw type.
package app.support;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * A type and its raw class.
 */
public class TypeInfo {
    public final Class<?> rawType;

    public TypeInfo(Type type) {
        this.rawType = TypeToken.get(type).getRawType();
    }
}
