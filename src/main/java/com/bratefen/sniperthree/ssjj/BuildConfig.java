package com.bratefen.sniperthree.ssjj;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
