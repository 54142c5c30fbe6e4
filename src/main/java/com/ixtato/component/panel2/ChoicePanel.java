/*
 * Builds a stage whose single row of drag keys depends on the screen it is given: a board screen
 * gets one "up" key and a game screen gets four keys (previous, next, down, choice). Each
 * construction stores the screen in a static PanelLayout that all instances share and that is
 * created on first use. For a game screen it also stores settings built from the screen's context.
 * When the base class rejects a kind, isKind drops the shared layout, so the next constructor
 * starts a fresh one.
 */
package com.ixtato.component.panel2;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.key.DragKey;
import com.ixtato.game.BoardPanel;
import com.ixtato.game.GamePanel;
import com.ixtato.game.PanelLayout;
import com.ixtato.keyboard.storage.KeyboardSettings;

public final class ChoicePanel extends Stage {
	/**
	 * Shared by every ChoicePanel; isKind sets it back to null.
	 */
	public static PanelLayout layout;

	public ChoicePanel(GameScreen d) {
		super(d);
		if (layout == null) {
			layout = new PanelLayout();
		}
		DragKey[] bks;
		// A screen of any other type gets no grid and leaves the layout untouched.
		if (d instanceof BoardPanel) {
			bks = new DragKey[]{new DragKey("up", "", 7004)};
			bks[0].setBounds(181440.0f, 362880.0f, 3447360.0f, 3265920.0f);
			setGrid(new DragKey[][]{bks});
			layout.primaryPanel = (BoardPanel) d;
		}
		else if (d instanceof GamePanel) {
			bks = new DragKey[]{new DragKey("previous", "", 7001), new DragKey("next", "", 7002), new DragKey("down", "", 7003), new DragKey("choice", "", 7005)};
			bks[0].setBounds(181440.0f, 181440.0f, 725760.0f, 2358720.0f);
			bks[1].setBounds(2903040.0f, 181440.0f, 3447360.0f, 2358720.0f);
			bks[2].setBounds(181440.0f, 2540160.0f, 3447360.0f, 3447360.0f);
			bks[3].setBounds(1088640.0f, 181440.0f, 2540160.0f, 2177280.0f);
			setGrid(new DragKey[][]{bks});
			PanelLayout panelLayout = layout;
			GamePanel gamePanel = (GamePanel) d;
			panelLayout.secondaryPanel = gamePanel;
			panelLayout.transform = new KeyboardSettings(gamePanel.getContext());
		}
	}

	@Override
	protected final BaseKey[][] buildGrid() {
		return null;
	}

	@Override
	protected final void initCells() {
	}

	@Override
	public final int getKind() {
		return 11;
	}

	@Override
	public final void onChange(Stage stage) {
		// The screen is refreshed before the given stage is committed.
		screen.refresh();
		stage.commit();
	}

	@Override
	public final boolean isKind(int type) {
		boolean result = super.isKind(type);
		if (!result) {
			layout = null;
		}
		return result;
	}
}
