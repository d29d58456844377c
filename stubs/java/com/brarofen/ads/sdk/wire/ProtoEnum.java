package com.brarofen.ads.sdk.wire;

/**
 * Stand-in for the ad SDK's protocol enum type. The ad SDK is not rebuilt.
 */
public interface ProtoEnum {
}
