/*
 * Forwards touch events to the GameScreen a subclass returns from getTouchTarget, and does nothing
 * while that screen is locked. Down and move events are stored in lastEvent and passed to the
 * screen's onTouch. An up event ends the gesture: in mode 0 the selected piece handles the swipe
 * and the input buffer is cleared, in mode 1 the screen pauses, and in every mode the stage
 * selection is then cleared. Exceptions are logged and swallowed.
 */
package com.renvirio.version3;

import android.view.MotionEvent;
import android.view.View;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.key.BaseKey;
import com.ixtato.emoji.ErrorReporter;

abstract class AbstractTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        GameScreen touchTarget = getTouchTarget();
        // Only non-up events on an unlocked screen set this to true, so up events and locked
        // screens report the touch as not consumed.
        boolean handled = false;
        try {
            if (!touchTarget.locked) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchTarget.animating = false;
                    switch (touchTarget.mode) {
                        case 0:
                            BaseKey selectedPiece = touchTarget.getStage().getSelectedPiece();
                            if (selectedPiece != null) {
                                selectedPiece.handleSwipe(touchTarget);
                            }

                            touchTarget.getService().inputController.clearBuffer();
                            break;
                        case 1:
                            touchTarget.onPause();
                    }

                    touchTarget.getStage().clearSelection();
                } else {
                    touchTarget.lastEvent = event;
                    // The flag makes startTimer run once per gesture; the up branch clears it so
                    // the next gesture starts the timer again.
                    if (!touchTarget.animating) {
                        touchTarget.animating = true;
                        touchTarget.startTimer();
                    }

                    touchTarget.onTouch(event);
                    handled = true;
                }
            }
        } catch (Exception e) {
            ErrorReporter.logError(e);
        }

        return handled;
    }

    protected abstract GameScreen getTouchTarget();
}
