package com.ixtato.config;

import com.ixtato.model.Phoneme;

/**
 * The pinyin table. Each phoneme has its spelling, the one-character code that the dictionary's
 * sheng and yun columns hold, and the keys read while sliding over the Chinese layout: an initial
 * is its own key (zh, ch and sh slide from z, c or s onto the key below it), a final starts on
 * its first vowel, and n and g are the keys below that vowel; in and ing slide down from r, un
 * from y.
 */
public final class KeyTable {

	/** No initial or no rhyme yet; it fits any partner. */
	public static final Phoneme EMPTY = new Phoneme("", '0', new char[0]);
	public static final Phoneme WILDCARD = EMPTY;
	/** The initial of a syllable that has none, such as ai or er. */
	public static final Phoneme noInitial = new Phoneme("", '0', new char[0]);

	/** [0] one-key initials, [1] zh, ch and sh. */
	public static final Phoneme[][] initials = {
			{ p("b", 'b', "b"), p("p", 'p', "p"), p("m", 'm', "m"), p("f", 'f', "f"), p("d", 'd', "d"),
					p("t", 't', "t"), p("n", 'n', "n"), p("l", 'l', "l"), p("g", 'g', "g"), p("k", 'k', "k"),
					p("h", 'h', "h"), p("j", 'j', "j"), p("q", 'q', "q"), p("x", 'x', "x"), p("r", 'r', "r"),
					p("z", 'z', "z"), p("c", 'c', "c"), p("s", 's', "s"), p("y", 'y', "y"), p("w", 'w', "w") },
			{ p("zh", 'C', "zh"), p("ch", 'B', "ch"), p("sh", 'A', "sh") } };
	public static final Phoneme[][] singleKeys = initials;

	/** The finals, one group for each first key; [g][0] is the one-letter final. */
	public static final Phoneme[][] allPhonemes = {
			{ p("a", 'a', "a"), p("ai", 'A', "ai"), p("ao", 'F', "ao"), p("an", 'E', "an"), p("ang", 'G', "ang") },
			{ p("o", 'o', "o"), p("ou", '4', "ou"), p("ong", '5', "ong") },
			{ p("e", 'e', "e"), p("ei", 'H', "ei"), p("en", 'I', "en"), p("eng", 'K', "eng"), p("er", 'J', "er") },
			{ p("i", 'i', "i"), p("ia", 'L', "ia"), p("ie", 'M', "ie"), p("iu", 'O', "iu"), p("in", 'N', "in"),
					p("ing", 'P', "ing"), p("iao", 'R', "iao"), p("ian", 'Q', "ian"), p("iang", 'S', "iang"),
					p("iong", 'T', "iong") },
			{ p("u", 'u', "u"), p("ua", 'U', "ua"), p("uo", 'X', "uo"), p("ui", 'V', "ui"), p("un", 'Y', "un"),
					p("uai", 'W', "uai"), p("uan", 'Z', "uan"), p("uang", '1', "uang") },
			{ p("v", 'v', "v"), p("ve", '2', "ve") } };
	public static final Phoneme[][] keyGroups = allPhonemes;
	public static final Phoneme[][] phonemeGroups = allPhonemes;
	public static final Phoneme[][] tables = allPhonemes;

	/** The finals spelled by sliding over more than one key, for the tutorial. */
	public static final Phoneme[] phonemes;

	private static final String INITIAL_CODES = "bpmfdtnlgkhjqxCBArzcsyw0";
	private static final String RHYME_CODES = "aAFEGo45eHIKJiLMONPRQSTuUXVYWZ1v2";

	/** Which finals each initial takes, in the order of INITIAL_CODES. */
	private static final String[] SYLLABLES = {
			"a o ai ei ao an en ang eng i ie iao ian in ing u",
			"a o ai ei ao ou an en ang eng i ie iao ian in ing u",
			"a o e ai ei ao ou an en ang eng i ie iao iu ian in ing u",
			"a o ei ou an en ang eng u",
			"a e ai ei ao ou an en ang eng ong i ie iao iu ian ing u uo ui uan un",
			"a e ai ao ou an ang eng ong i ie iao ian ing u uo ui uan un",
			"a e ai ei ao ou an en ang eng ong i ie iao iu ian in iang ing u uo uan v ve",
			"a e ai ei ao ou an ang eng ong i ia ie iao iu ian in iang ing u uo uan un v ve",
			"a e ai ei ao ou an en ang eng ong u ua uo uai ui uan un uang",
			"a e ai ei ao ou an en ang eng ong u ua uo uai ui uan un uang",
			"a e ai ei ao ou an en ang eng ong u ua uo uai ui uan un uang",
			"i ia ie iao iu ian in iang ing iong u ve uan un",
			"i ia ie iao iu ian in iang ing iong u ve uan un",
			"i ia ie iao iu ian in iang ing iong u ve uan un",
			"a e i ai ei ao ou an en ang eng ong u ua uo uai ui uan un uang",
			"a e i ai ao ou an en ang eng ong u ua uo uai ui uan un uang",
			"a e i ai ei ao ou an en ang eng u ua uo uai ui uan un uang",
			"e i ao ou an en ang eng ong u ua uo ui uan un",
			"a e i ai ei ao ou an en ang eng ong u uo ui uan un",
			"a e i ai ao ou an en ang eng ong u uo ui uan un",
			"a e i ai ao ou an en ang eng ong u uo ui uan un",
			"a o e ao ou an ang i in ing ong u ve uan un",
			"a o ai ei an en ang eng u",
			"a o e ai ei ao ou an en ang eng er" };

	/** PAIR_TABLE[initialIndex(initial)][rhymeIndex(final)]: whether the two make a syllable. */
	public static final boolean[][] PAIR_TABLE = new boolean[INITIAL_CODES.length()][RHYME_CODES.length()];

	static {
		int count = 0;
		for (Phoneme[] group : allPhonemes)
			count += group.length - 1;
		phonemes = new Phoneme[count];
		count = 0;
		for (Phoneme[] group : allPhonemes)
			for (int i = 1; i < group.length; i++)
				phonemes[count++] = group[i];

		for (int row = 0; row < SYLLABLES.length; row++)
			for (String text : SYLLABLES[row].split(" "))
				PAIR_TABLE[row][rhymeIndex(KeyLookup.findEntry(text).key)] = true;
	}

	private static Phoneme p(String text, char key, String keys) {
		return new Phoneme(text, key, keys.toCharArray());
	}

	public static int initialIndex(char key) {
		return INITIAL_CODES.indexOf(key);
	}

	public static int rhymeIndex(char key) {
		return RHYME_CODES.indexOf(key);
	}
}
