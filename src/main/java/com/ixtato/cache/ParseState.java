package com.ixtato.cache;

/**
 * Scratch state for one line; failed makes parseLine return null.
 */
final class ParseState
{
  String[] parts;
  String line;
  final WordLineParser parser;
  String initial;
  StringBuilder sqlBuilder;
  boolean failed;

  public ParseState(WordLineParser paramWordLineParser, String paramString)
  {
    this.parser = paramWordLineParser;
    this.line = paramString;
  }
}
