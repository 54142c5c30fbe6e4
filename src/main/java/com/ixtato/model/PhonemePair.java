/*
 * Pairs an initial phoneme with a rhyme phoneme; code outside this package builds one through
 * create, since the constructor is package-private.
 */
package com.ixtato.model;

public final class PhonemePair {
    public Phoneme initial, rhyme;
    
    PhonemePair() {}
    
    public static final PhonemePair create(Phoneme p1, Phoneme p2) {
        final PhonemePair pair = new PhonemePair();
        pair.initial = p1;
        pair.rhyme = p2;
        return pair;
    }
}
