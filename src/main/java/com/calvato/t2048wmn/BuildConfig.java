package com.calvato.t2048wmn;

public final class BuildConfig {
    public final static boolean DEBUG = true;

}
