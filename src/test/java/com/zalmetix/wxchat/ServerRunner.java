package com.zalmetix.wxchat;

import chatserver.TestServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the stand-in chat server: the app's settings point at it before any app class loads, and the
 * server's classes (and fastjson, which its answers are made of) stay outside the sandbox so that tests and
 * server share one instance.
 */
public class ServerRunner extends RobolectricTestRunner {

    static {
        String address = TestServer.INSTANCE.address();
        System.setProperty("wxchat.scheme", "http");
        System.setProperty("wxchat.address", address);
        System.setProperty("wxchat.imageHost", "http://" + address + "/img/");
        System.setProperty("wxchat.uploadHost", address);
    }

    public ServerRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Sandboxes are shared between configurations that are equal, and equality leaves out the packages
        // not acquired: the class named here keeps this sandbox apart from plain Robolectric tests' ones.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(TestServer.class.getName())
                .doNotAcquirePackage("chatserver")
                .doNotAcquirePackage("com.alibaba.fastjson")
                .build();
    }
}
