package com.galmeza.meiwenti_transport.application;

import com.facebook.soloader.SoLoader;

import standin.backend.BackendServer;

/**
 * Robolectric picks this up in place of MyApplication (same package, "Test" prefix): it starts the
 * backend stand-in before Host and URL are loaded, and puts Fresco's SoLoader in test mode, since
 * Robolectric has no native library folder.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        BackendServer.start();
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
