/*
 * Holds the chain of phoneme pairs being spelled, at most 20, with a cursor into it. obtain takes
 * one of eight pooled instances and clears it. toHypothesis turns the chain into a Hypothesis. The
 * static history stack holds up to eight UndoFrames, shared by every instance. Every setDirty
 * call, including those made by clear and removeAt, also clears the CacheManager indices.
 */
package com.ixtato.model;

import com.ixtato.core.CacheManager;
import com.ixtato.core.ObjectPool;
import com.ixtato.config.KeyTable;

import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

public final class SpellState implements Cloneable {

    private static ObjectPool pool;
    /**
     * Static, so every instance and caller sees the same undo stack.
     */
    public static Stack history	= new Stack();
    
    public Vector   pairs;   
    private boolean dirty = false; 
    /**
     * addPair moves the cursor to the end of the chain. removeAt may move it back to an earlier
     * index.
     */
    public int      cursor = 0;    
    
    public Phoneme currentPhoneme = KeyTable.WILDCARD;
    public Phoneme previousPhoneme = KeyTable.WILDCARD;
    
    static {
        SpellState[] spellStates = new SpellState[8];
        for (int i = 0; i < 8; i++) {
            spellStates[i] = new SpellState();
        }
        pool = new ObjectPool(spellStates);
    }

    SpellState() {
         pairs = new Vector(4, 4);
    }
    
    /**
     * The Vector clone is shallow, so both states share the same PhonemePair objects. cursor,
     * dirty and both phonemes are not copied and keep their defaults.
     */
    public SpellState(SpellState value) {
        pairs = (Vector) value.pairs.clone();
    }

    public final static SpellState obtain() {
        final SpellState state = (SpellState) pool.acquire();
        state.clear();
        return state;
    }

    /**
     * A wildcard on either side is always allowed. Otherwise the answer is looked up in PAIR_TABLE
     * at the initial key's row and the rhyme key's column.
     */
    public final static boolean compatible(Phoneme initial, Phoneme second) {
    	//checks if two phonemes are compatible for generating a pair.
        if (initial.equals(KeyTable.WILDCARD) || second.equals(KeyTable.WILDCARD))
            return true;
        final int row = KeyTable.initialIndex(initial.key);
        final int col = KeyTable.rhymeIndex(second.key);
        return KeyTable.PAIR_TABLE[row][col];
    }
    
    /**
     * peek throws EmptyStackException when the history is empty, so a frame must have been pushed
     * first.
     */
    public final static void bumpTopCount(int delta) {
    	//increase word count to latest undo frame.
        ((UndoFrame)history.peek()).count += delta;
    }
    
    public final void setDirty(boolean isDirty) {
        dirty = isDirty;
        CacheManager.clearIndices();
    }
    
    /**
     * Returns false and leaves the state unchanged once 20 pairs are held.
     */
    public final boolean addPair(PhonemePair pair) {
    	//add a pair to chain, fail if chain is already full
        if (pairs.size() < 20) {
            pairs.add(pair);
            cursor = pairs.size();
            return true;
        }
        return false;
    }

    public final void clear() {
    	//reset this SpellState to empty and clean state.
        pairs.clear();
        cursor = 0;
        resetPhonemes();
        setDirty(false);
    }
    
    /**
     * With the cursor at the end, the last pair is removed and the cursor steps back with it,
     * without calling setDirty. Otherwise the pair at the cursor is removed through removeAt.
     */
    public final void removeLast() {
    	//remove last Pair
        if (cursor == pairs.size()) {
            pairs.remove(--cursor);
        } else {
            removeAt(cursor);
        }        
    }
    
    public final void removeAt(int index) {
    	//remove pair at index and update cursor position
        setDirty(false);
        pairs.remove(index);
        // Example: four pairs, cursor 3, removing index 1 leaves the cursor at 2. If the cursor is
        // at or before the removed index, it jumps to the new end.
        if (cursor > index) cursor--; else cursor = pairs.size();
    }
    
    /**
     * Example: pairs (b,a) and (c,d) give result "bcad". The cursor is copied only while dirty;
     * otherwise it stays -1. For wildcard phonemes the result gets the key character, while the
     * buffers hold '?'.
     */
    public final Hypothesis toHypothesis() {
    	//obtain a structured hypothesis from this Spell State.
        Hypothesis hyp = Hypothesis.obtain();
        StringBuilder initialCodes = new StringBuilder();
        StringBuilder rhymeCodes = new StringBuilder();
        final Iterator it = pairs.iterator();
        while (it.hasNext()) {
            final PhonemePair pair = (PhonemePair) it.next();
            initialCodes.append(hyp.initialBuffer.append(pair.initial));
            rhymeCodes.append(hyp.rhymeBuffer.append(pair.rhyme));
        }

        hyp.result.append(initialCodes).append(rhymeCodes);
        if (dirty) hyp.cursor = cursor;
        
        return hyp;
    }
    
    @Override
    public final String toString() {
    	//outputs chain in format 'xx'xx'xx'
        final StringBuilder chainText = new StringBuilder();
        final int n = pairs.size();
        for (int i=0; i<n; i++) {
            final PhonemePair pair = (PhonemePair) pairs.get(i);
            if (i != 0) {
                chainText.append("'");
            }
            chainText.append(pair.initial.text).append(pair.rhyme.text);
        }
        return chainText.toString();
    }
    
    public final void resetPhonemes() {
        currentPhoneme = previousPhoneme = KeyTable.WILDCARD;
    }
    
    public final static void pushHistory(UndoFrame frame) {
    	//pushes undo frame to history, remove oldest if frame exceeded.
        if (history.size() == 8) {
            // Index 0 of a Stack is its bottom, so the oldest frame is dropped to keep the stack
            // at eight.
            history.remove(0);
        }
        history.push(frame);
    }
    
}
