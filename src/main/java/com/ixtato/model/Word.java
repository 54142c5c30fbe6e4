/*
 * A candidate word: its text, initial and rhyme phoneme strings, a frequency, an offset of leading
 * characters hidden from display, and an attribute id. Instances come from a pool of 20 through
 * obtain, or from the copy constructor. fromCursor and set overwrite their fields. getVisibleText
 * applies the offset, and equals and weight both depend on getText. deleteFromDb removes the
 * matching row from the ci table while WordCache.updating is set.
 */
package com.ixtato.model;

import android.database.Cursor;

import com.ixtato.core.CacheRegistry;
import com.ixtato.core.ObjectPool;
import com.ixtato.cache.WordCache;

public class Word implements Cloneable {
	
    private static ObjectPool pool;
        
    public String 	initial; 	//initial phonemes of Word represented as a string
    public String 	text;		//Text of Word
    public String 	rhyme;		//rhyme phonemes of Word represented as a string
    public int 		frequency;	//frequency of appearance
    /**
     * Number of leading characters of text that getVisibleText drops.
     */
    public int 		offset = 0;	
    public int 		spare = 0;
    public int 		attr = 0;	//Word attribute Id
    
    static {
        Word[] words = new Word[20];
        for (int i = 19; i >= 0; --i) {
        		words[i] = new Word();
        }
        pool = new ObjectPool(words);
    }
    
    @Override
    public Object clone(){
    	return this.copy();
    }
    
    public Word() {
        this.initial = "";
        this.text = "";
        this.rhyme = "";
    }
    
    /**
     * Copies every field except spare, which stays 0.
     */
    public Word(Word word) {
        this.set(word.text, word.initial, word.rhyme, word.frequency, word.offset, word.attr);
    }
    
    /**
     * Does not reset the instance; set and fromCursor overwrite every field except spare.
     */
    public static Word obtain(){
    	return (Word) pool.acquire();
    }
    
    public final Word copy() {
        return new Word(this);
    } 
        
    public Word fromCursor(Cursor cursor, int offset){
    		// Columns 0 to 3 are read as text, initial, rhyme and frequency. The attribute comes
    		// from column 5 only when the cursor has more than five columns, and column 4 is never
    		// read.
    		final int attr = cursor.getColumnCount() > 5 ? cursor.getInt(5) : 0;
    		return this.set(cursor.getString(0), 
						cursor.getString(1), 
						cursor.getString(2),
						cursor.getInt(3), offset, attr);
    } 
    
    /**
     * WordCache.updating stays true while the delete runs.
     */
    public final void deleteFromDb() {
    	StringBuilder delete = buildDeleteSql();
        if (delete != null) {
        	WordCache.updating = true;
			CacheRegistry.getDbHelper().getWritableDatabase().execSQL(delete.toString());
			WordCache.updating = false;
        }
    }

    public final StringBuilder buildDeleteSql(){
    	final StringBuilder deleteStatement = new StringBuilder();
       
    	// Words shorter than two characters are never deleted; the null return makes deleteFromDb
    	// do nothing. Example: text it's becomes 'it''s' inside the statement.
    	if (text.length() < 2) return null;
    		//quotes are doubled so the values stay inside their SQL literals
    		deleteStatement.append("delete from ci where str = '").append(text.replace("'", "''")).append("' and sheng ='")
            .append(initial.replace("'", "''")).append("' and yun = '").append(rhyme.replace("'", "''"))
            .append("' and attr =").append(attr).append(";");
    	
        return deleteStatement;
    }
    
    public final Word set(String text, String initial, String rhyme, int frequency, int offset, int attr) {
    				this.text = text;
    				this.initial = initial;
    				this.rhyme = rhyme;
    				this.frequency = frequency;
    				this.offset = offset;
    				this.attr = attr;
    				
    				return this;
    }
    
    /**
     * Truncates length times 0.9 plus 0.75: a three-character text gives 3.45, so 3, and a
     * one-character text gives 1. getText is virtual, so subclasses change which text is measured.
     */
    public int weight() {
    	return (int)(this.getText().length() * 0.9 + 0.75);
    }
    
    public String getText(){
    	return getVisibleText();
    }
    
    /**
     * Example: text "hello" with offset 2 gives "llo". An offset equal to or greater than the
     * length gives "".
     */
    public final String getVisibleText() {
    	return this.offset == 0 ? this.text : this.offset > this.text.length() ? "" : 
    		this.text.substring(this.offset, this.text.length());
    }
    
    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (other instanceof Word) {
            final Word word = (Word) other;
            if (word.getText().equals(this.getText()) && word.attr == this.attr) {
                result = true;
            }
        }
        return result;
    }
    
}
