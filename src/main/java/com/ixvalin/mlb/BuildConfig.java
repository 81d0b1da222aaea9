package com.ixvalin.mlb;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
