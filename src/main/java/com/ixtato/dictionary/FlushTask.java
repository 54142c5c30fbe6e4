/*
 * Runnable that flushes an SqlBatch's queued statements off the calling thread when any are
 * queued, logging failures instead of throwing them.
 */
package com.ixtato.dictionary;

import com.ixtato.emoji.ErrorReporter;

final class FlushTask implements Runnable {
	final SqlBatch owner;

	FlushTask(SqlBatch owner) {
		super();
		this.owner = owner;
	}

	public final void run() {
		try {
			if (owner.hasPending())
				owner.flush();
		}
		catch (Exception e) {
			ErrorReporter.logError(e);
		}
	}
}
