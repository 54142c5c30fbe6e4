package com.ixtato.core;

/**
 * Hands out the objects it is given in turn. Nothing is returned to it, so after the last object
 * the first one comes round again.
 */
public final class ObjectPool {
	private final Object[] items;
	private int index = 0;

	public ObjectPool(Object[] items) {
		this.items = items;
	}

	public final synchronized Object acquire() {
		if (index >= items.length)
			index = 0;
		return items[index++];
	}
}
