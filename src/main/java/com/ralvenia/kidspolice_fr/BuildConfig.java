package com.ralvenia.kidspolice_fr;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ralvenia.kidspolice_fr";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.2.2";
    public static final int VERSION_CODE = 5;
}
