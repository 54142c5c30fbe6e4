/*
 * Contract for objects that can supply a ToastHandler.
 */
package com.ixtato.callback;

import com.ixtato.game.ToastHandler;

public interface ToastHandlerProvider {

    ToastHandler getToastHandler();

}
