package com.syvilor.InteriorDesign;

public final class BuildConfig {

    public static final boolean DEBUG = false;

}
