package com.prinedor.angryshooter;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
