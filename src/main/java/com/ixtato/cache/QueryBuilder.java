/*
 * One search strategy: turns a Hypothesis into select text that callers then extend.
 */
package com.ixtato.cache;

import com.ixtato.model.Hypothesis;

public interface QueryBuilder
{
  public StringBuilder build(Hypothesis params);
}
