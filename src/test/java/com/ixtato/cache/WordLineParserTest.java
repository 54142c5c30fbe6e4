/*
 * Checks that WordLineParser turns a line of apostrophe-separated pinyin, a space and the word
 * into an insert for the ci table, or returns null. It also checks that every syllable the pair
 * table allows survives formatting and parsing.
 */
package com.ixtato.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixtato.config.KeyTable;
import com.ixtato.model.Phoneme;
import com.ixtato.util.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordLineParserTest {
	final WordLineParser parser = new WordLineParser(" ", "'");

	@Test
	public void goodLinesGiveTheCodesOfEachSyllable() {
		// A leading apostrophe is accepted, and the second argument becomes the attr value.
		assertEquals("insert into ci(str,sheng,yun,fre,spe,attr) values('你好','nh','iF',100,'',3);", parser.parseLine("'ni'hao 你好", 3));
		// Text after the word, here 12, leaves fre at 100. Of the three words, only this one gets
		// its codes repeated in spe.
		assertEquals("insert into ci(str,sheng,yun,fre,spe,attr) values('爱国','0g','AX',100,'0gAX',3);", parser.parseLine("ai'guo 爱国 12", 3));
		assertEquals("insert into ci(str,sheng,yun,fre,spe,attr) values('中文','Cw','5I',100,'',0);", parser.parseLine("zhong'wen 中文", 0));
	}

	@Test
	public void badLinesGiveNothing() {
		// The result is null when the number of syllables differs from the number of characters,
		// when a syllable is unknown, when the space is missing or when the pinyin is empty.
		assertNull(parser.parseLine("ni'hao 你", 3));
		assertNull(parser.parseLine("xx'hao 你好", 3));
		assertNull(parser.parseLine("nihao", 3));
		assertNull(parser.parseLine(" 你", 3));
		assertNull(parser.parseLine("ni''hao 你好吗", 3));
	}

	@Test
	public void everySyllableOfThePairTableWritesBackAsItReads() {
		// One extra slot holds noInitial, so syllables without an initial are tried too.
		Phoneme[] initials = new Phoneme[KeyTable.initials[0].length + KeyTable.initials[1].length + 1];
		System.arraycopy(KeyTable.initials[0], 0, initials, 0, KeyTable.initials[0].length);
		System.arraycopy(KeyTable.initials[1], 0, initials, KeyTable.initials[0].length, KeyTable.initials[1].length);
		initials[initials.length - 1] = KeyTable.noInitial;
		int syllables = 0;
		for (Phoneme initial : initials)
			for (Phoneme[] group : KeyTable.allPhonemes)
				for (Phoneme rhyme : group)
					if (KeyTable.PAIR_TABLE[KeyTable.initialIndex(initial.key)][KeyTable.rhymeIndex(rhyme.key)]) {
						String pinyin = Helper.formatCodes("" + initial.key, "" + rhyme.key);
						assertEquals(initial.text + rhyme.text, pinyin);
						String sql = parser.parseLine(pinyin + " 字", 0);
						// The 12 characters from '字' cover the str value and the sheng and yun
						// values with their quotes and commas, so each key must be one character;
						// the pinyin is the failure message.
						assertEquals(pinyin, "'字','" + initial.key + "','" + rhyme.key + "',", sql.substring(sql.indexOf("'字'"), sql.indexOf("'字'") + 12));
						syllables++;
					}
		// 408 allowed pairs are visited in all.
		assertEquals(408, syllables);
	}
}
