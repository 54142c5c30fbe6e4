/*
 * A Word read from a two-column cursor, with empty phoneme strings, its full text regardless of
 * offset, and a weight reduced from Word's.
 */
package com.ixtato.model;

public final class CandidateWord extends Word {

	@Override
	public final int weight() {	
		return (int)(super.weight() / 2.0 * 0.9 + 0.75);
	}

	@Override
	public final Word fromCursor(android.database.Cursor cursor, int size){
		return set(cursor.getString(0), "", "",
					cursor.getInt(1), size, 0);
	}
	
    @Override
    public final String getText() {
        return text;
    }

}
