package com.brarofen.ads.sdk.wire;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's extension registry: it keeps each extension registered with it.
 * The ad SDK is not rebuilt.
 */
final class d {
	final List<b> extensions = new ArrayList<b>();

	void a(b extension) {
		extensions.add(extension);
	}
}
