// Stub: stands in for the JSON library's Java version check; Gson's JavaVersion finds it.
package app.support;

import com.google.gson.internal.JavaVersion;

/**
 * The major version of the running Java.
 */
public final class JavaVersionInfo {
    public static final int majorVersion = JavaVersion.getMajorJavaVersion();

    private JavaVersionInfo() {}
}
