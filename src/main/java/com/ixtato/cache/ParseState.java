/*
 * Per-line scratch record filled by WordLineParser.parseLine; failed marks a line that yields no
 * statement.
 */
package com.ixtato.cache;

final class ParseState
{
  String[] parts;
  String line;
  final WordLineParser parser;
  String text;
  StringBuilder spelling;
  boolean failed;

  public ParseState(WordLineParser parser, String line)
  {
    this.parser = parser;
    this.line = line;
  }
}
