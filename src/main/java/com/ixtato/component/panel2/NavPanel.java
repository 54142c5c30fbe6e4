/*
 * Lays out one row of three tool keys (previous, next, up), each a third of the full width.
 */
package com.ixtato.component.panel2;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.key.ToolKey;

public final class NavPanel extends Stage {
	private static BaseKey[] navKeys;

	public NavPanel(GameScreen d) {
		super(d);
	}

	@Override
	protected final BaseKey[][] buildGrid() {
		// navKeys is static, so each build replaces the keys held for every NavPanel.
		navKeys = new BaseKey[]{new ToolKey("previous", "", 3010), new ToolKey("next", "", 3009), new ToolKey("up", "", 3008)};
		for (int i = 0; i < navKeys.length; i++) {
			// Each key is 1209600 wide: 0 to 1209600, 1209600 to 2419200, and 2419200 to 3628800.
			navKeys[i].setBounds(((float) i) * 1209600.0f, 0.0f, ((float) (i + 1)) * 1209600.0f, 3628800.0f);
		}
		return new BaseKey[][]{navKeys};
	}

	@Override
	protected final void initCells() {
	}

	@Override
	public final int getKind() {
		return 8;
	}
}
