package com.brarofen.ads.sdk.wire;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's extension registry: it keeps each extension registered with it.
 * The ad SDK is not rebuilt.
 */
final class ExtensionRegistry {
	final List<Extension> extensions = new ArrayList<Extension>();

	void add(Extension extension) {
		extensions.add(extension);
	}
}
