package com.renvirio.version3;

import com.ixtato.game.GamePanel;

/**
 * Brings a newly built keyboard to the panel of the toolbar mode last chosen (4000 Chinese, 4001
 * English, 4002 symbols, 4005 emoticons); a new keyboard starts on the Chinese layout.
 */
public final class ModeSwitch {
	private final MainService service;
	private int activated = 4000;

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
		return code != activated;
	}

	public final void activate(int code) {
		activated = code;
		GamePanel facController = service.facController;
		if (code == 4002 || code == 4005)
			facController.openStage(kindOf(code));
		else
			facController.selectStage(kindOf(code));
	}
}
