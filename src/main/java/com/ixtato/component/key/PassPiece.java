package com.ixtato.component.key;

import com.ixtato.component.board.GameScreen;
import com.ixtato.game.MessageHandler;

/**
 * Pass piece class.
 */
public final class PassPiece extends Piece {

	/**
	 * A Piece whose constructor passes 10 and 5102 to its parent; a downward swipe makes stage
	 * kind 7 the base stage and sends message 1.
	 */
	public PassPiece(String label, String candidate) {
		super(label, candidate, 10, 5102);
	}

	/**
	 * On swipe down event.
	 */
	@Override
	protected final void onSwipeDown(GameScreen screen) {
		screen.selectStage(7);
		MessageHandler.sendWhat(1);
	}

}
