package com.brarofen.ads.sdk.wire;

/**
 * Stand-in for the ad SDK's message adapter: the Wire that made it and its message type.
 * The ad SDK is not rebuilt.
 */
final class MessageAdapter<M extends Message> {
	final Wire wire;
	final Class<M> type;

	MessageAdapter(Wire wire, Class<M> type) {
		this.wire = wire;
		this.type = type;
	}
}
