package com.ixtato.component.board;

import com.ixtato.component.key.BaseKey;

import java.util.TimerTask;

/**
 * Repeats the selected key while it is held.
 */
final class RefreshTask extends TimerTask {
	final GameScreen screen;
	
	RefreshTask(GameScreen screen) {
		super();
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		// Cancels itself once the screen stops animating.
		if (!screen.animating) {
			cancel();
		} else {
			// Held for more than 600 ms: repeat the selected key.
			if (GameScreen.frames * 50 > 600) {
				BaseKey pending = screen.getStage().getSelectedPiece();
				// With nothing selected, frames does not advance.
				if (pending == null) return;
				pending.onRefresh(screen);
			}
			GameScreen.frames++;
		}
	}
}
