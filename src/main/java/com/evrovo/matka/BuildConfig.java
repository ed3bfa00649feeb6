package com.evrovo.matka;

/**
 * Build constants of the app, matching the manifest's versionCode and versionName.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;

    private BuildConfig() {
    }
}
