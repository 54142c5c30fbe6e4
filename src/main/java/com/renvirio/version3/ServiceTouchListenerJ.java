package com.renvirio.version3;

import com.ixtato.component.board.GameScreen;

/**
 * Routes touch events from MainService to its pyController screen.
 */
final class ServiceTouchListenerJ extends AbstractTouchListener {
	final MainService service;

	ServiceTouchListenerJ(MainService service) {
		this.service = service;
	}

	@Override
	protected final GameScreen getTouchTarget() {
		return service.pyController;
	}

}
