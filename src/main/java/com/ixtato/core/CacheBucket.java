package com.ixtato.core;

import java.util.Vector;

/**
 * The reusable lists of pending statements that SqlBatch takes in turn.
 */
public final class CacheBucket {
	public int index = 0;
	public Vector[] vectors = new Vector[4];
}
