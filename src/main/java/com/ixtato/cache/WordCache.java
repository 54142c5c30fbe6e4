/*
 * Looks up candidate words in the ci and zi tables and records what the user picks. Reads go
 * straight to the database through CacheRegistry, while every write is built as an SQL string and
 * handed to the cache store queue instead of being run here. Static state is shared across calls:
 * session is set by collectCandidates, cleared by loadSuggestions and loadCurrent, and decides
 * whether prepare puts a prefix word first, while recentWords is loaded once and reused.
 * collectCandidates and loadSuggestions drop requests whose frame value no longer matches
 * FrameCounter.state, and commit moves frequency updates off the calling thread.
 */
package com.ixtato.cache;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ixtato.core.CacheManager;
import com.ixtato.core.CacheRegistry;
import com.ixtato.core.ThreadPools;
import com.ixtato.config.FrameCounter;
import com.ixtato.config.LayoutMetrics;
import com.ixtato.emoji.ErrorReporter;
import com.ixtato.game.InputController;
import com.ixtato.model.SpellState;
import com.ixtato.model.Word;
import com.ixtato.storage.SearchBase;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class WordCache
  extends SearchBase
{
  /**
   * Single instance through which the static methods reach the inherited fill, finish and prepare
   * logic.
   */
  private static WordCache instance = new WordCache();
  public static boolean updating;
  private static Vector recentWords = null;
  private static SpellState session;
  
  static
  {
    updating = false;
  }
  
  /**
   * Joins all given words into one ci entry: texts "中" and "国" give str "中国", and their initial
   * and rhyme keys are joined the same way. Joined text longer than 20 characters is refused with
   * false. An existing row with the same str, sheng and yun is left unchanged and counts as
   * success; otherwise an insert is queued with fre from CacheRegistry.getMaxFre("ci") and spe set
   * to the joined keys. Any exception is logged and gives false.
   */
  public static boolean insertOrUpdateWord(Vector words, int attr)
  {
    boolean result;
    try
    {
      SQLiteDatabase writableDatabase = CacheRegistry.getDbHelper().getWritableDatabase();
      StringBuilder texts = new StringBuilder();
      StringBuilder initials = new StringBuilder();
      StringBuilder rhymes = new StringBuilder();
      for (int i = 0; i < words.size(); i++)
      {
        Word word = (Word) words.get(i);
        texts.append(word.text);
        initials.append(word.initial);
        rhymes.append(word.rhyme);
      }
      // History is cleared whatever the outcome, even for refused input.
      CacheManager.clearHistory();
      if (texts.length() > 20)
      {
        result = false;
      }
      else
      {
        updating = true;
        Cursor cursor = writableDatabase.rawQuery("select * from ci where str = ? and sheng = ? and yun = ?;",
            new String[] { texts.toString(), initials.toString(), rhymes.toString() });
        if (cursor.moveToNext())
        {
          cursor.close();
          updating = false;
          result = true;
        }
        else
        {
          int frequency = CacheRegistry.getMaxFre("ci");
          StringBuilder sql = new StringBuilder("insert into ci(str,sheng,yun,fre,spe,attr)values(");
          sql.append(DatabaseUtils.sqlEscapeString(texts.toString())).append(",")
              .append(DatabaseUtils.sqlEscapeString(initials.toString())).append(",")
              .append(DatabaseUtils.sqlEscapeString(rhymes.toString())).append(",")
              .append(frequency).append(",")
              .append(DatabaseUtils.sqlEscapeString(initials.toString() + rhymes.toString())).append(",").append(attr)
              .append(");");
          CacheRegistry.getCacheStore().enqueue(sql.toString());
          updating = false;
          cursor.close();
          result = true;
        }
      }
    }
    catch (Exception exception)
    {
      ErrorReporter.logError(exception);
      result = false;
    }
    return result;
  }
  
  /**
   * Requests whose j no longer equals FrameCounter.state are ignored. Results of every strategy
   * accumulate until the count passes LayoutMetrics.candidateRowWidth.
   */
  public static void collectCandidates(InputController controller, int j)
  {
    if (j == FrameCounter.state)
    {
      session = controller.composition;
      QueryPlanner planner = new QueryPlanner(session);
      Vector list = CacheManager.nextList();
      SQLiteDatabase db = CacheRegistry.getDbHelper().getReadableDatabase();
      int weight = 0;
      for (QueryBuilder queryBuilder : (List<QueryBuilder>) planner.selectStrategies())
      {
        StringBuilder query = queryBuilder.build(planner.params);
        // Each strategy returns at most 20 rows by descending fre, and weight carries over from
        // one strategy to the next.
        query.append(" order by fre desc");
        query.append(" limit 20;");
        String s = query.toString();
        if (s != null)
        {
          Cursor cursor = db.rawQuery(s, null);
          if (cursor.moveToNext())
            weight = instance.fillResults(cursor, list, 0, weight, j);
          cursor.close();
          // Once the row is full the method returns without calling finishSearch.
          if (weight > LayoutMetrics.candidateRowWidth)
            return;
        }
      }
      if (weight <= LayoutMetrics.candidateRowWidth)
        instance.finishSearch(j);
    }
  }
  
  public static void commit(Word word, SpellState hypothesis, Vector vector)
  {
    try
    {
      // Returns at once; the update runs on the shared executor, and a rejected task is only
      // logged.
      ThreadPools.executor.execute(new UpdateTask(word, hypothesis, vector));
    }
    catch (Exception exception)
    {
      ErrorReporter.logError(exception);
    }
  }
  
  public static void updateWord(Word word, SpellState hypothesis, Vector vector)
  {
    String codes = hypothesis.toHypothesis().result.toString();
    String table = tableFor(word);

    int frequency = word.frequency;
    int firstFrequency = ((Word)vector.firstElement()).frequency;
    // The vector must be non-empty, its first element being the top candidate. The top candidate
    // moves halfway toward the table maximum, never down: 10 with maximum 50 gives (10+50)/2 = 30,
    // stored as 31. A lower candidate moves halfway toward the top one: 10 under 40 gives 25,
    // stored as 26. Otherwise it just gains one.
    int n = frequency;
    if (word == vector.firstElement())
    {
      n = (n + CacheRegistry.getMaxFre(table)) / 2;
      if (n <= frequency)
        n = frequency;
    }
    else if (firstFrequency > n)
      n = (n + firstFrequency) / 2;
    
    word.frequency = (n + 1);    
    int j;
    if (word.frequency > 2147483637)
      word.frequency -= 1;
    String initials = word.initial;
    
    // j is the number of typed pairs, capped at the word's initial count; a word of three initials
    // typed with two pairs gives 2.
    if (hypothesis.pairs.size() < initials.length())	
      j = hypothesis.pairs.size();
    else
      j = initials.length();
    
    String spelling = null;
    // A multi-initial word matched from a single pair keeps spelling null, so writeWord leaves spe
    // unchanged.
    if (!(j == 1 && initials.length() > 1)){
      // codes is read as two halves: "ABCD" with j = 2 gives "AB"+"CD", and with j = 1 gives "AC".
      int half = codes.length() / 2;
      StringBuilder initialPart = new StringBuilder();
      StringBuilder rhymePart = new StringBuilder();
      
      for(int i = 0; i<j; i++)
      {
        initialPart.append(codes.charAt(i));
        rhymePart.append(codes.charAt(i + half));
      }
      spelling = initialPart.append(rhymePart).toString();
    }
    // the spelling is only written when it holds a missing initial ("0")
    writeWord(word, spelling != null && !spelling.contains("0") ? null : spelling);
  }
  
  public static void writeWord(Word word, String spelling)
  {
    // Matches the row by sheng, yun and str in zi or ci; spe is touched only when spelling is
    // non-null, and the statement is queued, not run here.
    StringBuilder sql = new StringBuilder("update ");
    sql.append(tableFor(word)).append(" set ");
    if (spelling != null){
      sql.append(" spe =").append(DatabaseUtils.sqlEscapeString(spelling)).append(" ,");
    }
    sql.append(" fre = ").append(word.frequency).append(" where sheng =").append(DatabaseUtils.sqlEscapeString(word.initial)).append(" and yun =").append(DatabaseUtils.sqlEscapeString(word.rhyme)).append(" and str =").append(DatabaseUtils.sqlEscapeString(word.text)).append(";");
    CacheRegistry.getCacheStore().enqueue(sql.toString());
  }
  
  private static String tableFor(Word word)
  {
    // Text of one character goes to zi, two or more to ci; an empty text also maps to zi.
    String table = "zi";
    if (word.text.length() >= 2)
      table = "ci";
    return table;
  }
  
  
  // Save the candidate text.
  public static void saveWordPair(Word word1, Word word2)
  {
    // Null words are skipped; the rest are stored as one ci entry with attr 1.
    Vector vector = new Vector(2);
    if (word1 != null)
      vector.add(word1);
    if (word2 != null)
      vector.add(word2);
    insertOrUpdateWord(vector, 1);
  }
  
  public static void loadPrefixMatches(InputController controller)
  {
    // Unlike collectCandidates, there is no frame check and no row limit: every strategy's rows go
    // into the fresh list, and the overridden prepare runs at the end.
    QueryPlanner planner = new QueryPlanner(controller.composition);
    Vector list = CacheManager.nextList();
    SQLiteDatabase db = CacheRegistry.getDbHelper().getReadableDatabase();
    Iterator iterator = planner.selectStrategies().iterator();
    do
    {
      if (!iterator.hasNext())
        break;
      QueryBuilder queryBuilder = (QueryBuilder)iterator.next();
      StringBuilder query = queryBuilder.build(planner.params);
      query.append(" order by fre desc;");
      String s = query.toString();
      if (s == null)
        return;
      Cursor cursor = db.rawQuery(s, null);
      if (cursor.moveToNext())
        instance.fillAll(cursor, list, 0);
      cursor.close();
    }
    while (true);
    instance.prepare();
  }
  
  public static void loadSuggestions(String text, InputController controller, int i)
  {
    session = null;
    if (i == FrameCounter.state)
    {
      Vector list = CacheManager.nextList();
      // Rows in ci that extend text, up to 20; the exact word itself is excluded by WordQuery.
      WordQuery query = new WordQuery(text).query(20);
      Cursor cursor = query.cursor;
      int weight = query.offset;
      if (cursor.moveToNext())
        weight = instance.fillResults(cursor, list, query.wordLength, weight, i);
      loadRecentCache();
      // Tops the list up to 20 entries from the cached frequent single characters, so 7 matches
      // leave room for 13.
      int k = 0;
      int l = list.size();
      do
      {
        if (l >= 20)
          break;
        if (k >= recentWords.size())
          break;
        list.add(recentWords.get(k));
        k++;
        l++;
      }
      while (true);
      controller.composition = SpellState.obtain();
      if (weight <= LayoutMetrics.candidateRowWidth)
        instance.finishSearch(i);
      cursor.close();
    }
  }
  
  private static void loadRecentCache()
  {
    // Loaded on first use from the 200 most frequent zi rows; later calls reuse the same vector.
    if (recentWords == null)
    {
      recentWords = new Vector(200);
      SQLiteDatabase db = CacheRegistry.getDbHelper().getWritableDatabase();
      Cursor cursor = db.rawQuery("select * from zi  order by fre desc limit 200;", null);
      cursor.moveToNext();
      instance.fillAll(cursor, recentWords, 0);
      cursor.close();
    }
  }
  
  public static void loadCurrent()
  {
    String text = CacheManager.getCurrentItem().getText();
    session = null;
    Vector vector = CacheManager.nextList();
    // Up to 100 continuations, followed by every cached character, with no 20-entry cap as in
    // loadSuggestions.
    WordQuery query = new WordQuery(text).query(100);
    Cursor cursor = query.cursor;
    if (cursor.moveToNext())
      instance.fillAll(cursor, vector, query.wordLength);
    loadRecentCache();
    vector.addAll(recentWords);
    cursor.close();
  }

  @Override
  public final void prepare()
  {
    super.prepare();
    // session is non-null only after collectCandidates ran with no later loadSuggestions or
    // loadCurrent. When the first candidate's weight exceeds the number of typed pairs i, a word
    // made of its first i characters, initials and rhymes goes in front; with two pairs, "中华人民"
    // yields "中华". Its spare of -1 makes UpdateTask save it as a new entry.
    if (session != null)
    {
      Vector list = CacheManager.getList();
      if ((list != null) && (list.size() > 0))
      {
        Word first = (Word)list.get(0);
        if (first.weight() > session.pairs.size())
        {
          int i = session.pairs.size();
          Word prefixWord = new Word();
          prefixWord.text = first.text.substring(0, i);
          prefixWord.initial = first.initial.substring(0, i);
          prefixWord.rhyme = first.rhyme.substring(0, i);
          prefixWord.offset = first.offset;
          prefixWord.frequency = first.frequency;
          prefixWord.spare = -1;
          list.add(0, prefixWord);
        }
      }
    }
  }
}
