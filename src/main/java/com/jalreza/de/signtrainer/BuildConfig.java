package com.jalreza.de.signtrainer;

/**
 * Automatically-generated class; do not edit.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final int COMPILATION = 0;
    public static final String FLAVOR = "google";
    public static final int VERSION_CODE = 24;
    public static final String VERSION_NAME = "0.84";
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.jalreza.de.signtrainer";
    public static final String CRASH_REPORT_EMAIL = "crash-reports@app-support.example";
}
