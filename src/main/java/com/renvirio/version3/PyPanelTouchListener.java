/*
 * Connects AbstractTouchListener's touch handling to the service's pyController, looked up on each
 * event.
 */
package com.renvirio.version3;

import com.ixtato.component.board.GameScreen;

final class PyPanelTouchListener extends AbstractTouchListener {
	final MainService service;

	PyPanelTouchListener(MainService service) {
		this.service = service;
	}

	@Override
	protected final GameScreen getTouchTarget() {
		return service.pyController;
	}

}
