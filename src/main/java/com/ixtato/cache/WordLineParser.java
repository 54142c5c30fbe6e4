/*
 * Turns dictionary text lines into insert statements for the ci table. Each line is split into
 * fields, its pinyin field is cut into syllables, and each syllable is resolved to an initial and
 * a final Phoneme through KeyTable and KeyLookup. Their keys are appended to two shared buffers
 * that become sheng and yun. A line yields null when it has fewer than two fields, when its
 * syllable count differs from its text length, or when any syllable is unknown. parseStream
 * applies this to every line of a stream with attr 3 and keeps only the non-null statements.
 */
package com.ixtato.cache;

import android.database.DatabaseUtils;

import com.ixtato.config.KeyLookup;
import com.ixtato.config.KeyTable;
import com.ixtato.emoji.FileUtils;
import com.ixtato.model.Phoneme;

import java.io.InputStream;
import java.util.Vector;

public final class WordLineParser
{
  /**
   * separator splits a line and delimiter splits the pinyin field; both are regular expressions to
   * String.split, and delimiter must be non-empty since its first character is read.
   */
  String delimiter;
  /**
   * Field positions: pinyin comes from column 0, text from column 1.
   */
  int syllableIndex = 0;
  /**
   * Reused for every line; the buffers are cleared before each one is converted.
   */
  KeyLookup buffers = new KeyLookup();
  String separator;
  int textIndex = 1;

  public WordLineParser(String separator, String delimiter)
  {
    this.separator = separator;
    this.delimiter = delimiter;
  }

  public final Vector parseStream(InputStream input)
  {
    Vector lines = FileUtils.readLines(input);
    Vector statements = new Vector(lines.size());
    for (String line : (Vector<String>) lines)
    {
      String sql = parseLine(line, 3);
      if (sql != null)
        statements.add(sql);
    }
    return statements;
  }

  public final String parseLine(String line, int attr)
  {
    ParseState state = new ParseState(this, line);
    String[] fields = state.line.split(state.parser.separator);
    if (fields.length < 2)
    {
      state.failed = true;
    }
    else
    {
      state.text = fields[state.parser.textIndex];
      String pinyin = fields[state.parser.syllableIndex];
      String delimiter = state.parser.delimiter;
      // a leading delimiter is skipped before splitting into syllables
      String[] syllables = (!pinyin.isEmpty() && pinyin.charAt(0) == delimiter.charAt(0) ? pinyin.substring(1) : pinyin).split(delimiter);
      // One syllable per character: "你好" needs exactly two syllables, otherwise the line fails.
      if (state.text.length() == syllables.length)
      {
        KeyLookup lookup = state.parser.buffers;
        lookup.primaryBuffer.setLength(0);
        lookup.secondaryBuffer.setLength(0);
        int length = syllables.length;
        int index = 0;
        String[] parts;
        while (true)
        {
          if (index >= length)
          {
            parts = new String[] { lookup.primaryBuffer.toString(), lookup.secondaryBuffer.toString() };
            break;
          }
          String syllable = syllables[index];
          Phoneme[] pair = new Phoneme[2];
          // an empty syllable, as between two delimiters, is unknown
          if (syllable.isEmpty())
          {
            pair = null;
          }
          else if (syllable.length() == 1)
          {
            // a single letter is a final without initial
            Phoneme[][] finals = KeyTable.allPhonemes;
            int groupCount = finals.length;
            int group = 0;
            while (true)
            {
              if (group >= groupCount)
              {
                pair = null;
                break;
              }
              Phoneme[] candidates = finals[group];
              // Only the first member of each group is compared here.
              if (syllable.equals(candidates[0].text))
              {
                pair = new Phoneme[] { KeyTable.noInitial, candidates[0] };
                break;
              }
              group++;
            }
          }
          else if (syllable.substring(1, 2).equals("h"))
          {
            // two-letter initials (zh, ch, sh)
            String prefix = syllable.substring(0, 2);
            // A second letter h with no matching two-letter initial fails the syllable; it is not
            // retried as a one-letter initial.
            Phoneme[] initials = KeyTable.initials[1];
            int count = initials.length;
            int i = 0;
            Phoneme initial;
            while (true)
            {
              if (i >= count)
              {
                initial = null;
                break;
              }
              initial = initials[i];
              if (prefix.equals(initial.text))
                break;
              i++;
            }
            if (initial == null)
            {
              pair = null;
            }
            else
            {
              pair[0] = initial;
              // The rest after the initial is resolved by KeyLookup.findEntry, and no match fails
              // the syllable.
              Phoneme finalPart = KeyLookup.findEntry(syllable.substring(2, syllable.length()));
              if (finalPart == null)
                pair = null;
              else
                pair[1] = finalPart;
            }
          }
          else
          {
            String prefix = syllable.substring(0, 1);
            Phoneme[] initials = KeyTable.initials[0];
            int count = initials.length;
            int i = 0;
            Phoneme initial;
            while (true)
            {
              if (i >= count)
              {
                initial = null;
                break;
              }
              initial = initials[i];
              if (prefix.equals(initial.text))
                break;
              i++;
            }
            if (initial == null)
            {
              // no known initial: the whole syllable is looked up as a final
              pair[0] = KeyTable.noInitial;
              Phoneme[][] finals = KeyTable.allPhonemes;
              int groupCount = finals.length;
              int group = 0;
              Phoneme finalPart;
              search: while (true)
              {
                if (group >= groupCount)
                {
                  finalPart = null;
                  break;
                }
                Phoneme[] candidates = finals[group];
                int memberCount = candidates.length;
                int member = 0;
                // Every member of every group is compared; continue search moves to the next group
                // when one is exhausted.
                while (true)
                {
                  if (member >= memberCount)
                  {
                    group++;
                    continue search;
                  }
                  finalPart = candidates[member];
                  if (syllable.equals(finalPart.text))
                    break;
                  member++;
                }
                break;
              }
              if (finalPart == null)
                pair = null;
              else
                pair[1] = finalPart;
            }
            else
            {
              pair[0] = initial;
              Phoneme finalPart = KeyLookup.findEntry(syllable.substring(1, syllable.length()));
              if (finalPart == null)
                pair = null;
              else
                pair[1] = finalPart;
            }
          }
          if (pair == null)
          {
            parts = null;
            break;
          }
          // Keys go in syllable order, so sheng and yun line up position by position.
          lookup.primaryBuffer.append(pair[0].key);
          lookup.secondaryBuffer.append(pair[1].key);
          index++;
        }
        state.parts = parts;
        if (state.parts == null)
        {
          state.failed = true;
        }
        else
        {
          state.spelling = new StringBuilder();
          // spe is filled only when sheng holds a "0"; otherwise it stays empty and is written as
          // ''.
          if (state.parts[0].contains("0"))
            state.spelling.append(state.parts[0]).append(state.parts[1]);
          state.failed = false;
        }
      }
      else
      {
        state.failed = true;
      }
    }

    String sql;
    if (state.failed)
    {
      sql = null;
    }
    else
    {
      String[] parts = state.parts;
      StringBuilder builder = new StringBuilder("insert into ci(str,sheng,yun,fre,spe,attr) values(");
      // Only the text is escaped; sheng, yun and spe are taken from Phoneme keys, and fre starts
      // at 100.
      builder.append(DatabaseUtils.sqlEscapeString(state.text)).append(",'").append(parts[0]).append("','").append(parts[1])
          .append("',100,'").append(state.spelling).append("',").append(attr).append(");");
      sql = builder.toString();
    }
    return sql;
  }
}
