package br.com.welmeren.ecmbox;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
