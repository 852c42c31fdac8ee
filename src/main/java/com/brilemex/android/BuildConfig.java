package com.brilemex.android;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.brilemex.android";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 73;
    public static final String VERSION_NAME = "3.0.04";

    public BuildConfig() {
    }
}
