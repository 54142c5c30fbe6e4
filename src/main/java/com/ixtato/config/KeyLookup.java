/*
 * Finds a Phoneme by its text by scanning every KeyTable table in order. It returns the first
 * match, or null if nothing matches. key must be non-null.
 */
package com.ixtato.config;

import com.ixtato.model.Phoneme;

public final class KeyLookup {

    public StringBuilder primaryBuffer = new StringBuilder();
    public StringBuilder secondaryBuffer = new StringBuilder();

    public static Phoneme findEntry(String key) {

        for (Phoneme[] table : KeyTable.tables) {
            for (Phoneme item : table) {
                if (key.equals(item.text)) {
                    return item;
                }
            }
        }

        return null;
    }
}
