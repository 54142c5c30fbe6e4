/*
 * Holds a saved vector of pairs and a word count for undo.
 */
package com.ixtato.model;

import java.util.Vector;

public final class UndoFrame {

	public Vector	items;
	public int		count = 0;
	
	public UndoFrame(Vector pairs, int wordCount) {
		this.items = pairs;
		count = wordCount;
	}

}
