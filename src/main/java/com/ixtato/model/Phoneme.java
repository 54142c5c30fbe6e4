/*
 * Holds a phoneme's display text, its key character and an array of keys.
 */
package com.ixtato.model;

public final class Phoneme {
	
	public String	text = null;	
	public char		key;			
	public char[]	keys;			
	
	public Phoneme(String s, char c, char[] ck) {
		text = s;
		key = c;
		keys = ck;
	}

}
