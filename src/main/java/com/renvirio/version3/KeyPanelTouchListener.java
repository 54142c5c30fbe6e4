package com.renvirio.version3;

import com.ixtato.component.board.GameScreen;

/**
 * Routes touch events from MainService to its keyController screen.
 */
final class KeyPanelTouchListener extends AbstractTouchListener {
    final MainService service;

    KeyPanelTouchListener(MainService service) {
        this.service = service;
    }

    @Override
    protected final GameScreen getTouchTarget() {
        return service.keyController;
    }
}
