package com.ixtato.util;

import com.ixtato.config.KeyTable;
import com.ixtato.model.Phoneme;

/**
 * Turns a word's codes back into pinyin.
 */
public final class Helper {

	/**
	 * One syllable per code pair, joined with ', as in ni'hao; null when the lengths differ or a
	 * code is not in KeyTable. A zero initial writes nothing.
	 */
	public static String formatCodes(String initials, String rhymes) {
		if (initials == null || rhymes == null || initials.length() != rhymes.length())
			return null;
		StringBuilder pinyin = new StringBuilder();
		for (int i = 0; i < initials.length(); i++) {
			Phoneme initial = initials.charAt(i) == KeyTable.noInitial.key ? KeyTable.noInitial
					: find(KeyTable.initials, initials.charAt(i));
			Phoneme rhyme = find(KeyTable.allPhonemes, rhymes.charAt(i));
			if (initial == null || rhyme == null)
				return null;
			if (i > 0)
				pinyin.append('\'');
			pinyin.append(initial.text).append(rhyme.text);
		}
		return pinyin.toString();
	}

	private static Phoneme find(Phoneme[][] table, char code) {
		for (Phoneme[] group : table)
			for (Phoneme phoneme : group)
				if (phoneme.key == code)
					return phoneme;
		return null;
	}
}
