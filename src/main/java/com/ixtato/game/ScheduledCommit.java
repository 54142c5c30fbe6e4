/*
 * Runnable queued by InputController.scheduleCommit that collects word candidates on a pool
 * thread, but only when its token still equals FrameCounter.state, so a newer schedule or flush
 * turns it into a no-op.
 */
package com.ixtato.game;

import com.ixtato.cache.WordCache;
import com.ixtato.config.FrameCounter;
import com.ixtato.emoji.ErrorReporter;

final class ScheduledCommit
    implements Runnable
{
    final InputController controller;
    final int token;

    ScheduledCommit(InputController inputController, int i)
    {
        controller = inputController;
        token = i;
    }

    @Override
    public final void run()
    {
        try
        {
            if(token ==FrameCounter.state)
            {
                controller.service.facController.locked = true;
                WordCache.collectCandidates(controller, token);
            }
        }
        catch(Exception exception)
        {
            ErrorReporter.logError(exception);
        }
    }
}
