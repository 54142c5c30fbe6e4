/*
 * Represents rows of a dictionary table, each with an id, a string and a frequency "fre", and
 * builds the SQL that changes them. importFromStream turns text lines into insert statements that
 * are returned, not executed. loadAll reads every row into entries. bumpFrequency and deleteFrom
 * hand their update or delete to the cache store's queue instead of running it. Every method
 * reaches the database through the database helper from CacheRegistry.
 */
package com.ixtato.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtato.core.CacheRegistry;
import com.ixtato.cache.QueryPlanner;
import com.ixtato.emoji.ErrorReporter;
import com.ixtato.emoji.FileUtils;

import java.io.InputStream;
import java.util.Vector;

public final class DictEntry {
    int id;
    public String text;
    public int frequency;
    
    private DictEntry(int id, String text, int frequency) {
        this.id = id;
        this.text = text;
        this.frequency = frequency;
    }
    
    /**
     * Each line gets a new id above the current maximum and a frequency above the current maximum,
     * falling line by line so that file order is kept. Example: max id 41, max fre 99 and three
     * lines give ids 42, 43, 44 with fre 103, 102, 101. A line rejected by buildInsertSql still
     * uses up its id and rank, because both are passed before the check runs.
     */
    public static Vector importFromStream (String tablename, InputStream is){
       
        Cursor cur 			= 	null;
        Vector statements 	= 	new Vector(); 
        
        try{
        	SQLiteDatabase db 	= 	CacheRegistry.getDbHelper().getReadableDatabase();
	        StringBuilder query = 	new StringBuilder("select max(id) from ");
	        query.append(tablename).append(";");
	        cur = db.rawQuery(query.toString(), null);
	        //next free id
	        int id = 0;
	        // If the query returns no row, id stays 0.
	        if (cur.moveToNext()) {
	            id = cur.getInt(0);
	            id++;
	        }
	        cur.close();
	        // The same builder is cleared and reused for the second query.
	        query.setLength(0);
	        query.append("select max(fre) from ").append(tablename).append(";");
	        cur = db.rawQuery(query.toString(), null);
	        //try and get its frequency
	        int maxFrequency = 0;
	        if (cur.moveToNext()) {
	            maxFrequency = cur.getInt(0);
	            maxFrequency++;
	        }
        
        	final Vector lines = FileUtils.readLines(is);
        	// maxFrequency has already been increased by one, so the last line gets exactly one
        	// more than the old maximum.
        	int rank = maxFrequency + lines.size();
        	for (final Object element : lines) {
        		String str = ((String)element).trim();
        		StringBuilder insertStatement = buildInsertSql(tablename, id++, str, rank--);
        		if(insertStatement != null) statements.add(insertStatement.toString());
        	}
        
        }catch(Exception e){
        	ErrorReporter.logError(e);
        }finally{
        	if(cur != null) cur.close();
        	//any other throwable is swallowed as well, the collected statements are always returned
        	return statements;
        }
    }
    
    /**
     * Returns null when the text contains both quote kinds or fails isValidFor. Otherwise the
     * value is wrapped in double quotes, or in single quotes if it contains a double quote.
     * Example: table emotion, id 5, text :-) and frequency 10 give: insert into
     * emotion(id,string,fre) values(5,":-)",10);
     */
    public static StringBuilder buildInsertSql(String tablename, int id, String str, int frequency){
    	
    	StringBuilder insertStatement = null;
        if (!(str.contains("\"") && str.contains("\'")) && isValidFor(tablename,str)) {
        	
        	insertStatement = new StringBuilder();
        	
        	String separator = "\"";
        	if(str.contains("\"")) separator = "'";
    		insertStatement.append("insert into ").append(tablename)
        		.append("(id,string,fre) values(")
        		.append(id).append("," + separator)
	            .append(str).append(separator + ",")
	            .append(frequency).append(");");
        }
        return insertStatement;
    }
    
    //checks to see if the dictentry's token is valid for this type of dictionary. ex: emotion tokens have 2 to 20 chars
    public static boolean isValidFor(final String tablename, final String token){
    	boolean valid = true;
    	
    	// Only these two table names are restricted; any other name accepts every token, the empty
    	// one included.
    	if(tablename.equals("singlesymbol")){
    		valid = (token.length() == 1);
    	}else if(tablename.equals("emotion")){
    		valid = (token.length() > 1 && token.length() <= 20);
    	}
    	
    	return valid;
    }
    
    /**
     * Columns 0, 1 and 2 of the query that QueryPlanner builds are read as id, text and frequency,
     * in whatever order that query returns the rows.
     */
    public static Vector loadAll(String tablename) {
        final StringBuilder query = QueryPlanner.buildFrequencyQuery(tablename);
        final SQLiteDatabase db = CacheRegistry.getDbHelper().getReadableDatabase();
        final Cursor cur = db.rawQuery(query.toString(), null);
        final Vector dictEntries = new Vector();
        while (cur.moveToNext()) {
            dictEntries.add(
            		new DictEntry(cur.getInt(0),
                        cur.getString(1),
                        cur.getInt(2)));
        }
        cur.close();
        return dictEntries;
    }
    
    /**
     * Makes this entry the most frequent by setting its frequency to the table's current maximum
     * plus one. The field changes at once, but the update only reaches the table when the cache
     * store runs its queue. If no row comes back, the old frequency is written.
     */
    public final void bumpFrequency(String tablename) {
    	final SQLiteDatabase db = CacheRegistry.getDbHelper().getWritableDatabase();
        Cursor cur = db.rawQuery("select max(fre) from " + tablename + ";", null);
        //try and get its frequency
        if (cur.moveToNext())
            frequency = cur.getInt(0) + 1;
        
        StringBuilder update = new StringBuilder("update ");
        update.append(tablename).append(" set fre= ").append(frequency).append(" where id=")
              .append(id).append(";");
        CacheRegistry.getCacheStore().enqueue(update.toString());
        cur.close();
    }
   
    /**
     * The delete goes into the cache store's queue keyed by id, so the row stays in the table
     * until that queue runs.
     */
    public final void deleteFrom(String tablename) {
        final StringBuilder delete = new StringBuilder("delete from ");
        delete.append(tablename).append(" where id =").append(id).append(";");
        CacheRegistry.getCacheStore().enqueue(delete.toString());
    }
    
}
