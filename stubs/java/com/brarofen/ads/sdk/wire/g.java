package com.brarofen.ads.sdk.wire;

/**
 * Stand-in for the ad SDK's message adapter: the registry that made it and its message type.
 * The ad SDK is not rebuilt.
 */
final class g<M extends Message> {
	final i registry;
	final Class<M> type;

	g(i registry, Class<M> type) {
		this.registry = registry;
		this.type = type;
	}
}
