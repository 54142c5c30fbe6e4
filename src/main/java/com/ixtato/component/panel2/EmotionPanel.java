/*
 * Pages through the entries stored under "emotion", four keys per row, each shown as a TurnStone;
 * all paging and layout come from PagedPanel.
 */
package com.ixtato.component.panel2;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.key.TurnPiece;
import com.ixtato.component.key.TurnStone;
import com.ixtato.model.DictEntry;

public final class EmotionPanel extends PagedPanel {
	public EmotionPanel(GameScreen d) {
		super(d);
	}

	@Override
	protected final String resourceKey() {
		return "emotion";
	}

	@Override
	protected final int columnCount() {
		return 4;
	}

	@Override
	protected final TurnPiece createKey(DictEntry entry) {
		return new TurnStone(entry);
	}

	@Override
	public final int getKind() {
		return 3;
	}
}
