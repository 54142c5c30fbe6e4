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

	public final boolean isPending(int code) {
		return code != activated;
	}

	/** Shows the panel of the mode as ModeKey does: symbols and emoticons open over the base. */
	public final void activate(int code) {
		activated = code;
		GamePanel keyController = service.keyController;
		switch (code) {
			case 4001:
				keyController.selectStage(1);
				break;
			case 4002:
				keyController.openStage(2);
				break;
			case 4005:
				keyController.openStage(3);
				break;
			default:
				keyController.selectStage(0);
		}
	}
}
