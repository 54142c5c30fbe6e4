/*
 * Callback contract for reporting cursor moves and deleted text lengths.
 */
package com.ixtato.callback;

public interface CursorListener {

    void onCursorMoved(int from);

    void onTextDeleted(int length);

}
