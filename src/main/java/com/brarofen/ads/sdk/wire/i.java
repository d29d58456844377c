package com.brarofen.ads.sdk.wire;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class i {
	// type --> message adapter
	private final Map<Class<? extends Message>, g<? extends Message>> b = new LinkedHashMap<Class<? extends Message>, g<? extends Message>>();

	// type --> builder adapter
	private final Map<Class<? extends Message.Builder>, BuilderAdapter<? extends Message.Builder>> c = new LinkedHashMap<Class<? extends Message.Builder>, BuilderAdapter<? extends Message.Builder>>();

	// type --> enum adapter
	private final Map<Class<? extends ProtoEnum>, EnumAdapter<? extends ProtoEnum>> d = new LinkedHashMap<Class<? extends ProtoEnum>, EnumAdapter<? extends ProtoEnum>>();

	final d a = new d();

	/**
	 * Every listed class is scanned for declared fields of type b; each such field is read
	 * statically and its extension registered in a, so the fields must be static.
	 */
	public i(List<Class<?>> extensionsClasses) {
		for (Class<?> extensionsClass : extensionsClasses) {
			for (Field field : extensionsClass.getDeclaredFields()) {
				if (field.getType().equals(b.class)) {
					try {
						b extension = (b) field
								.get(null);
						a.a(extension);
					} catch (IllegalAccessException e) {
						// A declared field that cannot be read is treated as a broken setup, not a
						// recoverable error.
						throw new AssertionError(e);
					}
				}
			}
		}
	}

	public i(Class<?>... extensionsClass) {
		this(Arrays.asList(extensionsClass));
	}

	/**
	 * Synchronized so concurrent callers share one adapter per message type; the first request
	 * creates and caches it, later requests reuse it.
	 */
	@SuppressWarnings("unchecked")
	synchronized <M extends Message> g<M> a(
			Class<M> type) {
		g<M> messageAdapter = (g<M>) b
				.get(type);
		if (messageAdapter == null) {
			messageAdapter = new g<M>(this, type);
			b.put(type, messageAdapter);
		}
		return messageAdapter;
	}
}
