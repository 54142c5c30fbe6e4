/*
 * Carries a committed word to the executor. A negative spare, as set on the prefix word
 * WordCache.prepare adds, saves it as a new ci entry; otherwise its frequency is raised, and
 * failures are only logged.
 */
package com.ixtato.cache;

import com.ixtato.emoji.ErrorReporter;
import com.ixtato.model.SpellState;
import com.ixtato.model.Word;

import java.util.Vector;

final class UpdateTask
  implements Runnable
{
  final SpellState session;
  final Vector results;
  final Word word;

  UpdateTask(Word word, SpellState hypothesis, Vector vector)
  {
    this.word = word;
    this.session = hypothesis;
    this.results = vector;
  }

  @Override
  public final void run()
  {
    try
    {
      if (word.spare < 0){
        WordCache.saveWordPair(this.word, null);
    }else{
        WordCache.updateWord(this.word, this.session, this.results);
    }
   }catch (Exception exception){
      ErrorReporter.logError(exception);
    }
  }
}
