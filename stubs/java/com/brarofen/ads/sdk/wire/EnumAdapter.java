package com.brarofen.ads.sdk.wire;

/**
 * Stand-in for the ad SDK's enum adapter type. The ad SDK is not rebuilt.
 */
final class EnumAdapter<E extends ProtoEnum> {
}
