/*
 * Connects AbstractTouchListener's touch handling to the service's facController, which is read
 * from the service on every event.
 */
package com.renvirio.version3;

import com.ixtato.component.board.GameScreen;

final class FacPanelTouchListener extends AbstractTouchListener {
    final MainService service;

    FacPanelTouchListener(MainService service) {
        this.service = service;
    }

    @Override
    protected final GameScreen getTouchTarget() {
        return service.facController;
    }
}
