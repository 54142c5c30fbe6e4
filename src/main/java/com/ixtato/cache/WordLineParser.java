package com.ixtato.cache;

import android.database.DatabaseUtils;

import com.ixtato.config.KeyLookup;
import com.ixtato.config.KeyTable;
import com.ixtato.emoji.FileUtils;
import com.ixtato.model.Phoneme;

import java.io.InputStream;
import java.util.Vector;

/**
 * Turns dictionary lines into insert statements for ci. Field 1 is the text and field 0 the
 * delimited syllables; a line that fails to parse gives null.
 */
public final class WordLineParser
{
  String delimiter;
  int firstIndex = 0;
  /**
   * These buffers are reused for every line, so one parser must not handle two lines at once.
   */
  KeyLookup buffers = new KeyLookup();
  String separator;
  int secondIndex = 1;

  public WordLineParser(String paramString1, String paramString2)
  {
    this.separator = paramString1;
    this.delimiter = paramString2;
  }

  /**
   * Every line gets attr 3; unparseable lines are dropped and the order is kept.
   */
  public final Vector parseStream(InputStream paramInputStream)
  {
    Vector localVector1 = FileUtils.readLines(paramInputStream);
    Vector localVector2 = new Vector(localVector1.size());
    for (String line : (Vector<String>) localVector1)
    {
      String str = parseLine(line, 3);
      if (str != null)
        localVector2.add(str);
    }
    return localVector2;
  }

  public final String parseLine(String line, int attr)
  {
    ParseState localParseState = new ParseState(this, line);
    // String.split takes a regular expression, so a separator or delimiter with metacharacters
    // must be escaped.
    String[] fields = localParseState.line.split(localParseState.parser.separator);
    if (fields.length < 2)
    {
      localParseState.failed = true;
    }
    else
    {
      localParseState.initial = fields[localParseState.parser.secondIndex];
      String sheng = fields[localParseState.parser.firstIndex];
      String delimiter = localParseState.parser.delimiter;
      // a leading delimiter is skipped before splitting into syllables
      String[] syllables = (!sheng.isEmpty() && sheng.charAt(0) == delimiter.charAt(0) ? sheng.substring(1) : sheng).split(delimiter);
      // Needs one syllable per character: a two-character text needs exactly two syllables.
      if (localParseState.initial.length() == syllables.length)
      {
        KeyLookup lookup = localParseState.parser.buffers;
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
            // Only the first member of each group is compared here.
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
              // The remaining letters must form a known final, or the whole line fails.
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
              // Unlike the single-letter case, every member of every group is compared.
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
          // One unknown syllable makes the whole line fail.
          if (pair == null)
          {
            parts = null;
            break;
          }
          // One code per syllable goes into each buffer, so parts[0] and parts[1] stay aligned.
          lookup.primaryBuffer.append(pair[0].key);
          lookup.secondaryBuffer.append(pair[1].key);
          index++;
        }
        localParseState.parts = parts;
        if (localParseState.parts == null)
        {
          localParseState.failed = true;
        }
        else
        {
          localParseState.sqlBuilder = new StringBuilder();
          // spe is filled only when the initial codes contain "0", and otherwise stays empty.
          if (localParseState.parts[0].contains("0"))
            localParseState.sqlBuilder.append(localParseState.parts[0]).append(localParseState.parts[1]);
          localParseState.failed = false;
        }
      }
      else
      {
        localParseState.failed = true;
      }
    }

    String str2;
    if (localParseState.failed)
    {
      str2 = null;
    }
    else
    {
      String str1 = localParseState.initial;
      String[] arrayOfString = localParseState.parts;
      StringBuilder spelling = localParseState.sqlBuilder;
      StringBuilder builder = new StringBuilder("insert into ci(str,sheng,yun,fre,spe,attr) values(");
      // Only str is escaped; the codes go in as built, with fre fixed at 100.
      builder.append(DatabaseUtils.sqlEscapeString(str1)).append(",'").append(arrayOfString[0]).append("','").append(arrayOfString[1])
          .append("',100,'").append(spelling).append("',").append(attr).append(");");
      str2 = builder.toString();
    }
    return str2;
  }
}
