/*
 * A TurnPiece that differs only in drawing over the smile button background.
 */
package com.ixtato.component.key;

import com.ixtato.keyboard.storage.KeyImage;
import com.ixtato.model.DictEntry;

/**
* Turn stone.
*/
public final class TurnStone extends TurnPiece {

	public TurnStone(DictEntry entry) {
		super(entry);
	}

	@Override
	public final KeyImage getIcon() {
		return KeyImage.smileButtonBackground;
	}

}
