package com.brarofen.ads.sdk.wire;

/**
 * Stand-in for the ad SDK's builder adapter type. The ad SDK is not rebuilt.
 */
final class BuilderAdapter<B extends Message.Builder> {
}
