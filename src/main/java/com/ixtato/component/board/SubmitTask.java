/*
 * Runs on a pool thread to write the queued words through WordCache with argument 2. On success it
 * flushes the cache store; otherwise it sends message 3.
 */
package com.ixtato.component.board;

import com.ixtato.cache.WordCache;
import com.ixtato.core.CacheRegistry;
import com.ixtato.game.MessageHandler;

import java.util.Vector;

final class SubmitTask implements Runnable {
	final GameScreen screen;
	final Vector items;

	SubmitTask(GameScreen screen, Vector items) {
		this.screen = screen;
		this.items = items;
	}

	@Override
	public final void run() {
		boolean success = WordCache.insertOrUpdateWord(items, 2);
		if (success) CacheRegistry.getCacheStore().flushAsync();
		else MessageHandler.sendWhat(3);
	}
}
