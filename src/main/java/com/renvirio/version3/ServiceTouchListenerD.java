package com.renvirio.version3;

import com.ixtato.component.board.GameScreen;

/**
 * Routes touch events from MainService to its keyPanelController screen.
 */
final class ServiceTouchListenerD extends AbstractTouchListener {
    final MainService service;

    ServiceTouchListenerD(MainService service) {
        this.service = service;
    }

    @Override
    protected final GameScreen getTouchTarget() {
        return service.keyPanelController;
    }
}
