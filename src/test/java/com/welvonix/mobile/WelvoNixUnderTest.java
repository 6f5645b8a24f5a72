package com.welvonix.mobile;

import com.welvonix.database.DataBaseAccessEvent;
import com.welvonix.database.FileCache;
import com.welvonix.mainSplit.MainDrawer;
import com.welvonix.server.NetworkServer;

/**
 * The app as each test starts it (robolectric.properties): WelvoNix in a fresh process. Robolectric
 * keeps static fields from one test to the next, so the singletons of the previous test (its
 * database, cache folder and connectivity) are dropped before WelvoNix creates its own.
 */
public class WelvoNixUnderTest extends WelvoNix {
    @Override
    protected void initSingletons() {
        try {
            for (Class<?> c : new Class<?>[]{DataBaseAccessEvent.class, FileCache.class, NetworkServer.class, MainDrawer.class}) {
                java.lang.reflect.Field instance = c.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.initSingletons();
    }
}
