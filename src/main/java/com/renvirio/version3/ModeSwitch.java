package com.renvirio.version3;

import com.ixtato.game.GamePanel;

/**
 * Brings the keyboard back to the panel of a toolbar mode (4000 Chinese, 4001 English, 4002
 * symbols, 4005 emoticons) when it shows another one.
 */
public final class ModeSwitch {
	private final MainService service;

	ModeSwitch(MainService service) {
		this.service = service;
	}

	public final ModeSwitch getSelector() {
		return this;
	}

	/** The stage kind each mode shows, as ModeKey opens it. */
	private static int kindOf(int code) {
		return code == 4001 ? 1 : code == 4002 ? 2 : code == 4005 ? 3 : 0;
	}

	public final boolean isPending(int code) {
		return service.facController.getStage().getKind() != kindOf(code);
	}

	public final void activate(int code) {
		GamePanel facController = service.facController;
		if (code == 4002 || code == 4005)
			facController.openStage(kindOf(code));
		else
			facController.selectStage(kindOf(code));
	}
}
