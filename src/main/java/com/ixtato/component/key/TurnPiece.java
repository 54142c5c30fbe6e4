/*
 * A dictionary entry key whose label and candidate both come from its DictEntry text. A tap runs
 * the Piece candidate handling, then inserts a bracket pair, returns to the base stage and resets
 * ModeKey. Swipes open a delete dialog, move the entry to the front of a PagedPanel, or switch to
 * stage kinds -2 and -3 with turn animations.
 */
package com.ixtato.component.key;

import android.graphics.Paint;

import com.renvirio.version3dto.R;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.panel.KeyPanel;
import com.ixtato.component.panel2.PagedPanel;
import com.ixtato.keyboard.storage.KeyImage;
import com.ixtato.emoji.InputUtils;
import com.ixtato.emoji.KeyLabelRenderer;
import com.ixtato.emoji.PopupWindows;
import com.ixtato.model.DictEntry;

public class TurnPiece extends Piece {
	/** Entry information.  */
	public DictEntry info;
	
	
	public TurnPiece(DictEntry info) {
		super(info.text, info.text);
		this.info = info;
	}

	@Override
	protected final void onTapFallback(GameScreen screen) {
		// The order matters: candidate handling runs first, then the bracket pair is inserted,
		// then the stage and mode are reset and the facController is refreshed.
		super.onTapFallback(screen);
		InputUtils.insertBracketPair(screen, getText());
		screen.resetStage();
		ModeKey.reset();
		screen.getService().facController.refresh();
	}

	@Override
	public final void drawKey(GameScreen screen, int background, int textBrush, int[] border) {
		KeyPanel panel = screen.panel;
		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setColor(background);
		fillRect(screen, border, pen);
		pen.setColor(textBrush);
		drawIcon(screen, border, pen);
		// Wraps the label, unlike Piece, using the zoom that renderAt or drawSelected set just
		// before.
		KeyLabelRenderer.drawTextWrapped(this.getText(), KeyLabelRenderer.scaleBounds(border, Piece.zoom), panel, pen);
	}

	@Override
	public KeyImage getIcon() {
		return KeyImage.symbolButtonBackground;
	}

	/**
	 * On swipe event.
	 */
	@Override
	protected final void onSwipeDown(GameScreen screen) {
		PopupWindows.showPopupWindow(screen, PopupWindows.createDeleteItemDialog(screen, this));
	}
	
	@Override
	protected final void onSwipeUp(GameScreen screen) {
		// Only a PagedPanel can reorder entries; after the move, the stage is committed again and
		// redrawn to show the new order.
		if (screen.getStage() instanceof PagedPanel) {
			((PagedPanel) screen.getStage()).moveToFront(info);
			screen.chainStage();
			screen.redraw();
		}
	}

	@Override
	protected final void onSwipeRight(GameScreen screen) {
		// Stage kind -2 goes with the turn_last animation and kind -3 with turn_next.
		screen.selectStage(-2);
		screen.playAnimation(R.anim.turn_last);
	}
	
	@Override
	protected final void onSwipeLeft(GameScreen screen) {
			screen.selectStage(-3);
			screen.playAnimation(R.anim.turn_next);
	}
	
}
