/*
 * Robolectric's application for the tests (it looks for Test<ApplicationName>): before Appliaction
 * starts, the stand-in of stubs/ runs and both server settings point at it; after each test Parse
 * forgets its initialisation, so the next test's Appliaction can initialise it again.
 */
package com.prisavia.basiclaw;

import com.parse.Parse;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

import backend.StandInServer;

public class TestAppliaction extends Appliaction implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        try {
            StandInServer.shared();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            Field queue = Parse.class.getDeclaredField("eventuallyQueue");
            queue.setAccessible(true);
            queue.set(null, null);
            Method plugins = Class.forName("com.parse.ParseCorePlugins").getDeclaredMethod("getInstance");
            plugins.setAccessible(true);
            Object corePlugins = plugins.invoke(null);
            Method reset = corePlugins.getClass().getDeclaredMethod("reset");
            reset.setAccessible(true);
            reset.invoke(corePlugins);
            reset = Class.forName("com.parse.ParsePlugins").getDeclaredMethod("reset");
            reset.setAccessible(true);
            reset.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
