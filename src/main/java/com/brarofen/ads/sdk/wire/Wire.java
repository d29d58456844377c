package com.brarofen.ads.sdk.wire;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapters are cached per class in insertion-ordered maps; messageAdapter fills messageAdapters.
 */
public final class Wire {
	// type --> message adapter
	private final Map<Class<? extends Message>, MessageAdapter<? extends Message>> messageAdapters = new LinkedHashMap<Class<? extends Message>, MessageAdapter<? extends Message>>();

	// type --> builder adapter
	private final Map<Class<? extends Message.Builder>, BuilderAdapter<? extends Message.Builder>> builderAdapters = new LinkedHashMap<Class<? extends Message.Builder>, BuilderAdapter<? extends Message.Builder>>();

	// type --> enum adapter
	private final Map<Class<? extends ProtoEnum>, EnumAdapter<? extends ProtoEnum>> enumAdapters = new LinkedHashMap<Class<? extends ProtoEnum>, EnumAdapter<? extends ProtoEnum>>();

	final ExtensionRegistry registry = new ExtensionRegistry();

	/**
	 * Every listed class is scanned for declared fields of type Extension; each such field is
	 * read statically and its extension registered in registry, so the fields must be static.
	 */
	public Wire(List<Class<?>> extensionsClasses) {
		// Extensions are registered class by class in list order.
		for (Class<?> extensionsClass : extensionsClasses) {
			for (Field field : extensionsClass.getDeclaredFields()) {
				// The type must be exactly Extension, so a field declared as a subclass or as
				// Object is skipped.
				if (field.getType().equals(Extension.class)) {
					try {
						// A private field is not made accessible here, so it throws
						// IllegalAccessException; reading an instance field with a null receiver
						// throws NullPointerException, which is not caught.
						Extension extension = (Extension) field
								.get(null);
						registry.add(extension);
					} catch (IllegalAccessException e) {
						// A declared field that cannot be read is treated as a broken setup, not a
						// recoverable error.
						throw new AssertionError(e);
					}
				}
			}
		}
	}

	/**
	 * With no classes, no extension is registered.
	 */
	public Wire(Class<?>... extensionsClass) {
		this(Arrays.asList(extensionsClass));
	}

	/**
	 * Synchronized so concurrent callers share one adapter per message type; the first request
	 * creates and caches it, later requests reuse it.
	 */
	@SuppressWarnings("unchecked")
	synchronized <M extends Message> MessageAdapter<M> messageAdapter(
			Class<M> type) {
		MessageAdapter<M> messageAdapter = (MessageAdapter<M>) messageAdapters
				.get(type);
		// Lookup and insert run under the same lock, so two threads never create two adapters for
		// one type.
		if (messageAdapter == null) {
			messageAdapter = new MessageAdapter<M>(this, type);
			messageAdapters.put(type, messageAdapter);
		}
		return messageAdapter;
	}
}
