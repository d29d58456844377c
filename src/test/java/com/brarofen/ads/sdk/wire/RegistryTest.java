/*
 * Checks that Wire registers the static Extension fields of a listed class and keeps one cached
 * MessageAdapter per message type. It also checks that an Extension field Wire cannot read turns
 * into an AssertionError.
 */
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
        static final Extension FIRST = new Extension();
        static final Extension SECOND = new Extension();
        /**
         * Of type String, so the scan skips it and only two extensions are registered.
         */
        static final String NOT_AN_EXTENSION = "";
    }

    static final class Hidden {
        /**
         * Private, so Wire's field.get throws IllegalAccessException, which the constructor wraps
         * in an AssertionError.
         */
        private static final Extension HIDDEN = new Extension();
    }

    @Test
    public void registersEachStaticExtensionAndKeepsOneAdapterPerType() {
        Wire wire = new Wire(Extensions.class);
        assertEquals(Arrays.asList(Extensions.FIRST, Extensions.SECOND), wire.registry.extensions);
        MessageAdapter<Ping> ping = wire.messageAdapter(Ping.class);
        // The second lookup returns the cached adapter, not a new one.
        assertSame(ping, wire.messageAdapter(Ping.class));
        assertSame(wire, ping.wire);
        assertNotSame(ping, wire.messageAdapter(Pong.class));
    }

    @Test(expected = AssertionError.class)
    public void unreadableExtensionIsABrokenSetup() {
        new Wire(Hidden.class);
    }
}
