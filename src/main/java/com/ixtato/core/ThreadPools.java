package com.ixtato.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The shared background executors. Their threads are daemons, so they never keep the process alive.
 */
public final class ThreadPools {
	private static final ThreadFactory DAEMONS = new ThreadFactory() {
		public Thread newThread(Runnable task) {
			Thread thread = new Thread(task);
			thread.setDaemon(true);
			return thread;
		}
	};

	/** Frequency updates, word-file imports and the writes of the SQL queue, in order. */
	public static final ExecutorService executor = Executors.newSingleThreadExecutor(DAEMONS);
	/** Candidate queries; a newer one may start while an older one still runs. */
	public static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool(DAEMONS);
	/** Phrase learning, statistics rows and popup drawing, in order. */
	public static final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor(DAEMONS);
}
