package com.zalmetix.wxchat;

import chatserver.TestServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the stand-in chat server: the app's settings point at it before any app class loads, and the
 * server's classes stay outside the sandbox so that tests and server share one instance.
 */
public class ServerRunner extends RobolectricTestRunner {

    static {
        String address = TestServer.INSTANCE.address();
        System.setProperty("wxchat.address", address);
        System.setProperty("wxchat.imageHost", "http://" + address + "/img/");
        System.setProperty("wxchat.uploadHost", address);
    }

    public ServerRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Robolectric reuses a sandbox whose configuration is equal without comparing the packages not acquired, so
        // a class not acquired keeps this one apart from the plain runners' sandboxes (which would load a second server).
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("chatserver")
                .doNotAcquireClass("chatserver.TestServer")
                .build();
    }
}
