/*
 * Opens the dictionary database at version 27 and carries older copies forward step by step. Each
 * upgrade block tests oldVersion on its own, so a database several versions behind runs every
 * later block in order. For example, one at version 22 gets the attr column, then the fixed and
 * greeting pinyin rows, then the spelling backfill. rebuild creates any missing table empty, while
 * rebuildTable refills the en word list after copying the dictionary resource.
 */
package com.ixtato.cache;

import android.app.Service;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.ixtato.config.PinyinData;
import com.ixtato.dictionary.DictionaryInstaller;
import com.ixtato.dictionary.SqlBatch;
import com.ixtato.emoji.ErrorReporter;
import com.ixtato.storage.DatabaseHelper;
import com.ixtato.storage.DatabaseSpec;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

public final class CacheDbHelper extends DatabaseHelper
{
  /**
   * Passed to the superclass as the schema version; raising it makes onUpgrade run with the old
   * value.
   */
  static int DB_VERSION = 27;

  public CacheDbHelper(Context context)
  {
    super(context, DatabaseSpec.dictionarySpec, DB_VERSION);
  }

  @Override
  public final void onCreate(SQLiteDatabase database)
  {
    // No tables are created here; rebuild makes them.
    database.execSQL("pragma default_cache_size = 8000");
  }

  @Override
  public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    if (oldVersion < 22)
    {
      try
      {
        // Probes for the en table; if the select or the drop throws, the catch still rebuilds en
        // and logs the error.
        database.rawQuery("select count(*) from en;", null).close();
        database.execSQL("drop table en;");
        rebuildTable(database);
      }
      catch (Exception exception)
      {
        rebuildTable(database);
        ErrorReporter.logError(exception);
      }
    }

    if (oldVersion < 23)
    {
      database.execSQL("alter table ci add attr integer default 0;");
    }

    if (oldVersion < 24)
    {
      try
      {
        // Selecting max(attr) throws when ci lacks the column, and only then is it added, so
        // copies that already got it in the previous step are left alone.
        database.rawQuery("select max(attr) from ci;", null).close();
      }
      catch (Exception exception)
      {
        database.execSQL("alter table ci add attr integer default 0;");
      }
    }

    if (oldVersion < 25)
    {
      SqlBatch.execAll(database, PinyinData.toInsertStatements(PinyinData.fixedEntries));
    }

    if (oldVersion < 26)
    {
      SqlBatch.execAll(database, PinyinData.segmentEntries(PinyinData.greetingEntries));
    }
    
    if (oldVersion < 27)
    {
  	  // Fills spe with the joined initial and rhyme keys for ci rows whose sheng holds a "0" and
  	  // whose spe is still empty, the same rule WordLineParser applies to new lines.
  	  database.execSQL("update ci set spe = sheng||yun where sheng glob '*0*' and spe='' ;");
    }
  }

  /**
   * Makes the dictionary's tables, empty, when the bundled dictionary could not be copied.
   */
  public final void rebuild()
  {
    SQLiteDatabase database = getWritableDatabase();
    database.execSQL("create table if not exists ci(str text, sheng text, yun text, fre integer, spe text default '', attr integer default 0);");
    database.execSQL("create table if not exists zi(str text, sheng text, yun text, fre integer, spe text default '');");
    database.execSQL("create table if not exists en(str text, fre integer);");
    database.execSQL("create index if not exists indc_en on en(str);");
    database.execSQL("create table if not exists s(name text, value real);");
    database.execSQL("create table if not exists singlesymbol(id integer, string text, fre integer);");
    database.execSQL("create table if not exists emotion(id integer, string text, fre integer);");
    database.execSQL("create table if not exists keys(boardinfo text, name text, info text, idx integer, code integer);");
  }

  private void rebuildTable(SQLiteDatabase database)
  {
    // The progress toast is shown only when running inside a Service.
    if ((this.context instanceof Service))
      Toast.makeText(this.context, "正在升级数据库，请稍候。", Toast.LENGTH_SHORT).show();
    database.execSQL("create table en(str text,fre integer);");
    DictionaryInstaller.copyResource(this.context, DatabaseSpec.dictionarySpec);
    SQLiteDatabase temp = SQLiteDatabase.openOrCreateDatabase(new File(DictionaryInstaller.getDatabaseDir(this.context), "temp1.db"), null);
    // Words are collected first so temp1.db can be closed before the bulk insert into the main
    // database.
    Vector words = new Vector(40000);
    Cursor cursor = temp.rawQuery("select * from en ;", null);
    
    while (cursor.moveToNext())
      words.add(cursor.getString(0));
    
    cursor.close();
    temp.close();
    // One transaction covers all inserts; if one fails, setTransactionSuccessful is skipped and
    // endTransaction rolls every insert back.
    database.beginTransaction();
    
    try
    {
      Iterator iterator = words.iterator();
      while (iterator.hasNext())
        database.execSQL("insert into en(str,fre) values (?,100);", new Object[] { iterator.next() });
    
      database.setTransactionSuccessful();
    }
    catch (Exception exception)
    {
      ErrorReporter.logError(exception);
    }
    
    database.endTransaction();
    // The index is built after the inserts rather than kept up during them.
    database.execSQL("CREATE INDEX indc_en on en(str); ");
    new File(DictionaryInstaller.getDatabaseDir(this.context), "temp1.db").delete();
  }

}
