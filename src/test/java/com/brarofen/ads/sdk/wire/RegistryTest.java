package com.brarofen.ads.sdk.wire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.Arrays;

public class RegistryTest {
    static final class Ping extends Message {
    }

    static final class Pong extends Message {
    }

    static final class Extensions {
        static final b FIRST = new b();
        static final b SECOND = new b();
        static final String NOT_AN_EXTENSION = "";
    }

    static final class Hidden {
        private static final b HIDDEN = new b();
    }

    @Test
    public void registersEachStaticExtensionAndKeepsOneAdapterPerType() {
        i registry = new i(Extensions.class);
        assertEquals(Arrays.asList(Extensions.FIRST, Extensions.SECOND), registry.a.extensions);
        g<Ping> ping = registry.a(Ping.class);
        assertSame(ping, registry.a(Ping.class));
        assertSame(registry, ping.registry);
        assertNotSame(ping, registry.a(Pong.class));
    }

    @Test(expected = AssertionError.class)
    public void unreadableExtensionIsABrokenSetup() {
        new i(Hidden.class);
    }
}
