package com.ixtato.cache;

import android.database.Cursor;

import com.ixtato.core.CacheRegistry;

final class WordQuery
{
  Cursor cursor;
  private String word;
  int offset;
  int wordLength;
  
  public WordQuery(String word)
  {
    this.word = word;
  }
  
  /**
   * Rows whose str sorts strictly between word and its upper bound, so an exact match is excluded.
   * Highest fre first, at most limit rows.
   */
  public final WordQuery query(int limit)
  {
    this.wordLength = word.length();
    
    String upper = QueryPlanner.upperBound(word);
    this.offset = 0;
    this.cursor = CacheRegistry.getDbHelper().getWritableDatabase().rawQuery("select * from ci where str > ? and str < ? order by fre desc limit " + limit + ";", new String[] { word, upper });
    
    return this;
  }
}
