/*
 * Collects SQL strings in a pending vector and runs them in one transaction on the helper's
 * writable database, either directly through flush or on the ThreadPools executor through
 * FlushTask. The vector comes from a CacheBucket pool on the first enqueue and is reused after
 * each flush clears it. Both static execAll overloads run a given collection the same way without
 * queueing.
 */
package com.ixtato.dictionary;

import android.database.sqlite.SQLiteDatabase;

import com.ixtato.core.CacheBucket;
import com.ixtato.core.ThreadPools;
import com.ixtato.cache.CacheDbHelper;
import com.ixtato.emoji.ErrorReporter;

import java.util.Iterator;
import java.util.Vector;

public final class SqlBatch{

	private CacheBucket pool = new CacheBucket();
	private Vector pending = null;

	private CacheDbHelper helper;

	public SqlBatch(CacheDbHelper helper) {
		super();
		this.helper = helper;
	}

	public static void execAll(SQLiteDatabase db,Vector pending) {
		db.beginTransaction();
		try {
			Iterator pt = pending.iterator();
			while (pt.hasNext()) {
				// A failing statement is logged and ends the loop, and because
				// setTransactionSuccessful is skipped, endTransaction rolls back everything run
				// before it.
				String sql = (String) pt.next();
				db.execSQL(sql);
			}
			db.setTransactionSuccessful();
		}
		catch (Exception e) {ErrorReporter.logError(e);}
		db.endTransaction();
	}

	public static void execAll(SQLiteDatabase db, String[] sqls) {
		db.beginTransaction();
		try {
			for (String sql: sqls) {
				db.execSQL(sql);
			}
			db.setTransactionSuccessful();
		}
		catch (Exception e) {ErrorReporter.logError(e);}
		db.endTransaction();
	}

	public final void flushAsync() {
		try {
			ThreadPools.executor.execute(new FlushTask(this));
		}
		catch (Exception e) {
			ErrorReporter.logError(e);
		}
	}

	public final void flush() {
		try {
			if ( hasPending() ) {
				SQLiteDatabase db = helper.getWritableDatabase();
				db.beginTransaction();
				int i = 0;
				try {
					while (i < pending.size()) {
						String sql =(String) pending.get(i);
						db.execSQL(sql);
						i++;
					}
					db.setTransactionSuccessful();
				}
				catch (Exception e) {
					ErrorReporter.logError(e);
				}
				db.endTransaction();
				// Cleared whether or not the transaction committed, so failed statements are
				// dropped rather than retried.
				pending.clear();
			}
		}
		catch (Exception e) {
			ErrorReporter.logError(e);
		}
	}

	final boolean hasPending() {
		return pending != null && pending.size() != 0;
	}

	public final boolean enqueue(String sql) {
		// Once a vector is held it is kept across flushes, so the pool is consulted only on the
		// first enqueue.
		if ( pending != null) {
			pending.add(sql);
			return true;
		}
		if ( pending == null) {
			// take the next reusable vector from the pool, cycling round
			CacheBucket bucket = this.pool;
			// With four slots, for example, index 4 wraps back to slot 0.
			if (bucket.index >= bucket.vectors.length)
				bucket.index = 0;
			if (bucket.vectors[bucket.index] == null)
				bucket.vectors[bucket.index] = new Vector();
			// Clearing drops whatever an earlier holder left in the reused vector.
			bucket.vectors[bucket.index].clear();
			pending = bucket.vectors[bucket.index++];
		}

		if ( pending != null ) {
			pending.add(sql);
			return true;
		}
		return false;
	}
}
