/*
 * Binds a SettingsStore to the dictionary database through CacheDbHelper; the no-argument
 * constructor leaves helper unset.
 */
package com.ixtato.cache;

import android.content.Context;

import com.ixtato.storage.SettingsStore;

public final class CacheProvider extends SettingsStore
{
  public static boolean enableSuggest = true;
  public static boolean enableLearn = true;
  
  public CacheProvider()
  {
  }
  public CacheProvider(Context context)
  {
    this.helper = new CacheDbHelper(context);
  }
}
