/*
 * Collects the keys of appended phonemes as characters and stores '?' for the wildcard phoneme.
 * Two flags record whether any wildcard was added and whether every character is one. reset
 * empties the buffer and restores both flags. prefix copies a leading part of the buffer together
 * with flags recomputed for that part.
 */
package com.ixtato.model;

import com.ixtato.config.KeyTable;

public final class InputBuffer {
    /**
     * Starts true, so an empty buffer counts as all wildcards.
     */
    public boolean allWildcards = true;
    public boolean hasWildcard = false;
    
    StringBuilder buffer = new StringBuilder();
    
    public final void reset() {
        allWildcards = true;
        hasWildcard = false;
        buffer.setLength(0);
    }
    
    /**
     * Even for the wildcard the phoneme's key is returned while '?' is stored, so a caller that
     * copies the return value gets the key, not '?'.
     */
    public final char append(Phoneme phoneme) {
        if (phoneme.equals(KeyTable.WILDCARD)) {
            buffer.append('?');
            hasWildcard = true;
        } else {
            buffer.append(phoneme.key);
            allWildcards = false;
        }
        return phoneme.key;
    }
    
    @Override
    public final String toString() {
        return buffer.toString();
    }
    
    /**
     * length is the last index kept, inclusive, so prefix(2) keeps three characters. prefix(-1)
     * gives an empty buffer with allWildcards left true.
     */
    public final InputBuffer prefix(int length) {
    	//copy the characters up to and including index length into a new buffer
        InputBuffer finalBuffer = new InputBuffer();
        finalBuffer.hasWildcard = hasWildcardWithin(length);
        for (int i = 0; i <= length; i++) {
            if (buffer.charAt(i) != '?') {
                finalBuffer.allWildcards = false;
                break;
            }
        }
        finalBuffer.buffer.append(buffer.substring(0, length + 1));
        return finalBuffer;
    }
    
    public final boolean hasWildcardWithin(int maxIndex) {
    	//check if there is a wildcard at or before maxIndex
        int wildcard = buffer.indexOf("?");
        // True only when the first '?' exists at or before maxIndex.
        return !(wildcard < 0 || wildcard > maxIndex);
    }
}
