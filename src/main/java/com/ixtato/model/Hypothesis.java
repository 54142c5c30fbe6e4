/*
 * Holds one reading of the typed phonemes: the initial keys in one InputBuffer, the rhyme keys in
 * another, and a result string made of all initial codes followed by all rhyme codes. obtain takes
 * a reused instance from a pool of eight and resets all four fields. truncatedCopy builds a new
 * instance cut at the cursor. A cursor of -1 means no position is set.
 */
package com.ixtato.model;

import com.ixtato.core.ObjectPool;

public final class Hypothesis {
    private static ObjectPool pool;
    
    public InputBuffer initialBuffer;     //initial buffer of current input
    public InputBuffer rhymeBuffer;    //rhyme buffer of current input
    public StringBuilder result;        //result string combining both buffers
    public int cursor;                  //current cursor position, -1 when unset

    private boolean pooled;
    
    static {
        Hypothesis[] hyp = new Hypothesis[8];
        for (int i = 0; i < 8; i++) {
            hyp[i] = new Hypothesis();
        }
        pool = new ObjectPool(hyp);
    }

    public Hypothesis() {
        this.initialBuffer = new InputBuffer();
        this.rhymeBuffer = new InputBuffer();
        this.result = new StringBuilder();
        this.cursor = -1;
        this.pooled = false;
    }
    
    /**
     * The pool hands back used instances, so every field is cleared here before the caller gets
     * the instance.
     */
    public final static Hypothesis obtain() {
        final Hypothesis state = (Hypothesis) pool.acquire();
        state.initialBuffer.reset();
        state.rhymeBuffer.reset();
        state.result.setLength(0);
        state.cursor = -1;
        return state;
    }
  
    public final boolean hasNoWildcards() {
        return !this.initialBuffer.hasWildcard && !this.rhymeBuffer.hasWildcard;
    }

    /**
     * Equals the number of pairs, since each pair adds one character to the initial buffer.
     */
    public final int resultLength() {
        return this.initialBuffer.buffer.length();
    }
    
    /**
     * Cuts each half of the result at the cursor. Example: result "abcXYZ" (n = 3) with cursor 1
     * gives "ab" plus "XY", so "abXY". A cursor of -1 gives empty buffers and an empty result. The
     * instance returns itself only when the cursor is below -1.
     */
    public final Hypothesis truncatedCopy() {
        if (cursor < -1) return this;
        
        final Hypothesis newState = new Hypothesis();
        newState.initialBuffer = initialBuffer.prefix(this.cursor);
        newState.rhymeBuffer = rhymeBuffer.prefix(this.cursor);
        //split result into 2 halves, then extract characters [0,cursor] and [n + cursor] from both result halves
        int n = result.length() >> 1;
        newState.result.append(result.substring(0, cursor + 1));
        newState.result.append(result.substring(n, cursor + 1 + n));
        return newState;
    }
}
