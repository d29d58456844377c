package com.brarofen.ads.sdk.wire;

/**
 * Stand-in for the ad SDK's message extension, declared as a static field. The ad SDK is not
 * rebuilt.
 */
public final class Extension {
}
