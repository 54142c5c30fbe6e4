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

/**
 * Static entry points run the inherited SearchBase fill and finish methods through the single
 * instance.
 */
public final class WordCache
  extends SearchBase
{
  private static WordCache instance = new WordCache();
  /**
   * Set while insertOrUpdateWord looks up and queues a phrase, and cleared once the row is found
   * or queued.
   */
  public static boolean updating;
  private static Vector recentWords = null;
  private static SpellState session;
  
  static
  {
    updating = false;
  }
  
  /**
   * Joins text, initials and rhymes of all words into one phrase. An existing row returns true
   * unchanged, a new one is queued for insert, and any exception returns false.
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
      // History is cleared before the length check, so rejected phrases clear it too.
      CacheManager.clearHistory();
      // The limit applies to the joined text: three 8-character words (24) are rejected.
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
          // The insert is queued on the cache store instead of being run on this connection; spe
          // is initials followed by rhymes.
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
   * accumulate until the count passes LayoutMetrics.keyPaddingX.
   */
  public static void collectCweeList(InputController controller, int j)
  {
    if (j == FrameCounter.state)
    {
      // Kept so prepare() can add a prefix word for this composition.
      session = controller.composition;
      QueryBuilder2 queryBuilder2 = new QueryBuilder2(session);
      Vector vector1 = CacheManager.nextList();
      SQLiteDatabase sQLiteDatabase = CacheRegistry.getDbHelper().getReadableDatabase();
      int i2 = 0;
      for (QueryBuilder queryBuilder : (List<QueryBuilder>) queryBuilder2.selectStrategies())
      {
        StringBuilder stringBuilder = queryBuilder.build(queryBuilder2.params);
        stringBuilder = stringBuilder.append(" order by fre desc");
        stringBuilder = stringBuilder.append(" limit 20;");
        String s = stringBuilder.toString();
        if (s != null)
        {
          Cursor cursor = sQLiteDatabase.rawQuery(s, null);
          if (cursor.moveToNext())
            i2 = instance.fillResults(cursor, vector1, 0, i2, j);
          cursor.close();
          // Returning here skips finishSearch, which runs only when the count never passed the
          // threshold.
          if (i2 > LayoutMetrics.keyPaddingX)
            return;
        }
      }
      if (i2 <= LayoutMetrics.keyPaddingX)
        instance.finishSearch(j);
    }
  }
  
  public static void commit(Word word, SpellState hypothesis, Vector vector)
  {
    try
    {
      // Runs off the caller's thread; a rejected task is only logged.
      ThreadPools.executor.execute(new UpdateTask(word, hypothesis, vector));
    }
    catch (Exception exception)
    {
      ErrorReporter.logError(exception);
    }
  }
  
  /**
   * Raises the chosen word's frequency and derives spe from the hypothesis result string.
   */
  public static void updateWord(Word word, SpellState hypothesis, Vector vector)
  {
    String str = hypothesis.toHypothesis().result.toString();
    String eachTable = tableFor(word);

    int frequency = word.frequency;
    int m = ((Word)vector.firstElement()).frequency;
    int n = frequency;
    // First candidate with 10 against table max 50: (10+50)/2 = 30, stored 31. Otherwise, 10
    // behind a first candidate of 40 gives 25, stored 26.
    if (word == vector.firstElement())
    {
      n = (n + CacheRegistry.getMaxFre(eachTable)) / 2;
      if (n <= frequency)
        n = frequency;
    }
    else if (m > n)
      n = (n + m) / 2;
    
    word.frequency = (n + 1);    
    int j;
    // A word at 2147483637 becomes 2147483638 and is pulled back to 2147483637.
    if (word.frequency > 2147483637)
      word.frequency -= 1;
    String str1 = word.initial;
    
    // j is the smaller of the pair count and the initial length.
    if (hypothesis.pairs.size() < str1.length())	
      j = hypothesis.pairs.size();
    else
      j = str1.length();
    
    String str2 = null;
    // One pair against a multi-character word leaves the spelling null.
    if (!(j == 1 && str1.length() > 1)){
      // str is read as two halves: "ABCD" with j = 2 gives "AB"+"CD", and with j = 1 gives "AC".
      int k = str.length() / 2;
      StringBuilder localStringBuilder1 = new StringBuilder();
      StringBuilder localStringBuilder2 = new StringBuilder();
      
      for(int n1 = 0; n1<j; n1++)
      {
        localStringBuilder1.append(str.charAt(n1));
        localStringBuilder2.append(str.charAt(n1 + k));
      }
      StringBuilder localStringBuilder3 = localStringBuilder1.append(localStringBuilder2);
      str2 = localStringBuilder3.toString();
    }
    // the spelling is only written when it holds a missing initial ("0")
    writeWord(word, str2 != null && !str2.contains("0") ? null : str2);
  }
  
  /**
   * Only the fre column changes when spelling is null. The row is matched on sheng, yun and str,
   * and the update is queued.
   */
  public static void writeWord(Word word, String spelling)
  {
    StringBuilder localStringBuilder1 = new StringBuilder();
    StringBuilder localStringBuilder2 = localStringBuilder1.append("update ");
    String str1 = tableFor(word);
    StringBuilder localStringBuilder3 = localStringBuilder2.append(str1).append(" set ");
    if (spelling != null){
      localStringBuilder3.append(" spe =").append(DatabaseUtils.sqlEscapeString(spelling)).append(" ,");
    }
    localStringBuilder3.append(" fre = ").append(word.frequency).append(" where sheng =").append(DatabaseUtils.sqlEscapeString(word.initial)).append(" and yun =").append(DatabaseUtils.sqlEscapeString(word.rhyme)).append(" and str =").append(DatabaseUtils.sqlEscapeString(word.text)).append(";");
    CacheRegistry.getCacheStore().enqueue(localStringBuilder3.toString());
  }
  
  /**
   * Single-character text goes to zi, and longer text to ci.
   */
  private static String tableFor(Word word)
  {
    String str = "zi";
    if (word.text.length() >= 2)
      str = "ci";
    return str;
  }
  
  
  // Save the candidate text.
  public static void saveWordPair(Word word1, Word word2)
  {
    // Null words are dropped; the pair is stored with attr 1.
    Vector vector = new Vector(2);
    if (word1 != null)
      vector.add(word1);
    if (word2 != null)
      vector.add(word2);
    insertOrUpdateWord(vector, 1);
  }
  
  /**
   * Loads every strategy's matches with no row limit, then prepares the list.
   */
  public static void loadPrefixMatches(InputController controller)
  {
    QueryBuilder2 queryBuilder2 = new QueryBuilder2(controller.composition);
    Vector vector1 = CacheManager.nextList();
    SQLiteDatabase sQLiteDatabase = CacheRegistry.getDbHelper().getReadableDatabase();
    Iterator iterator = queryBuilder2.selectStrategies().iterator();
    do
    {
      if (!iterator.hasNext())
        break;
      QueryBuilder queryBuilder = (QueryBuilder)iterator.next();
      StringBuilder stringBuilder = queryBuilder.build(queryBuilder2.params);
      stringBuilder = stringBuilder.append(" order by fre desc;");
      String s = stringBuilder.toString();
      if (s == null)
        return;
      Cursor cursor = sQLiteDatabase.rawQuery(s, null);
      if (cursor.moveToNext())
        instance.fillAll(cursor, vector1, 0);
      cursor.close();
    }
    while (true);
    instance.prepare();
  }
  
  public static void loadSuggestions(String text, InputController controller, int i)
  {
    // Cleared so prepare() adds no prefix word for plain text lookups.
    session = null;
    if (i == FrameCounter.state)
    {
      Vector vector1 = CacheManager.nextList();
      WordQuery wordQuery = new WordQuery(text);
      WordQuery wordQuery1 = wordQuery.query(20);
      Cursor cursor = wordQuery1.cursor;
      int j = wordQuery1.wordLength;
      int offset = wordQuery1.offset;
      if (cursor.moveToNext())
        offset = instance.fillResults(cursor, vector1, j, offset, i);
      loadRecentCache();
      int k = 0;
      int l = vector1.size();
      // Tops the list up to 20 entries from the recent zi rows, stopping early when those run out.
      do
      {
        if (l >= 20)
          break;
        if (k >= recentWords.size())
          break;
        vector1.add(recentWords.get(k));
        k++;
        l++;
      }
      while (true);
      controller.composition = SpellState.obtain();
      if (offset <= LayoutMetrics.keyPaddingX)
        instance.finishSearch(i);
      cursor.close();
    }
  }
  
  /**
   * Loaded once, from the 200 highest-fre zi rows, and never reloaded in this class.
   */
  private static void loadRecentCache()
  {
    if (recentWords == null)
    {
      recentWords = new Vector(200);
      SQLiteDatabase sQLiteDatabase = CacheRegistry.getDbHelper().getWritableDatabase();
      Cursor cursor = sQLiteDatabase.rawQuery("select * from zi  order by fre desc limit 200;", null);
      // As in the other callers, the cursor sits on its first row before fillAll.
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
    WordQuery wordQuery = new WordQuery(text);
    WordQuery wordQuery1 = wordQuery.query(100);
    int i = wordQuery1.wordLength;
    Cursor cursor = wordQuery1.cursor;
    if (cursor.moveToNext())
      instance.fillAll(cursor, vector, i);
    loadRecentCache();
    // All 200 recent rows are appended here, with no cap on the list size.
    vector.addAll(recentWords);
    cursor.close();
  }

  /**
   * When the top candidate spans more characters than the typed pairs, its leading part is
   * inserted as a separate first candidate.
   */
  @Override
  public final void prepare()
  {
    super.prepare();
    if (session != null)
    {
      Vector localVector = CacheManager.getList();
      if ((localVector != null) && (localVector.size() > 0))
      {
        Word localWord = (Word)localVector.get(0);
        if (localWord.weight() > session.pairs.size())
        {
          int i = session.pairs.size();
          Word prefixWord = new Word();
          prefixWord.text = localWord.text.substring(0, i);
          prefixWord.initial = localWord.initial.substring(0, i);
          prefixWord.rhyme = localWord.rhyme.substring(0, i);
          prefixWord.offset = localWord.offset;
          prefixWord.frequency = localWord.frequency;
          // A negative spare makes UpdateTask save this word as a new phrase instead of updating
          // one.
          prefixWord.spare = -1;
          localVector.add(0, prefixWord);
        }
      }
    }
  }
}
