package com.brarofen.ads.sdk.wire;

/**
 * Stand-in for the ad SDK's protocol message type. The ad SDK is not rebuilt.
 */
public abstract class Message {
    /**
     * Stand-in for a message's builder type.
     */
    public abstract static class Builder {
    }
}
