/*
 * Worker-thread body started by RestoreDialogListener. It imports the cache database backup, posts
 * result code 2 on success or 3 on failure through ResultNotifier, and then dismisses the owner's
 * progress dialog.
 */
package com.ixtato.emoji;

import com.ixtato.cache.CacheDbHelper;

final class RestoreTask implements Runnable {

    final RestoreDialogListener owner;

    RestoreTask(RestoreDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CacheDbHelper cacheHelper = new CacheDbHelper(owner.context);
        boolean restored = cacheHelper.importBackup();

        if (restored) {
            ResultNotifier.showResult(owner.context, 2);
        } else {
            ResultNotifier.showResult(owner.context, 3);
        }

        // The dialog is dismissed only after the result has been posted, so it covers the whole
        // import.
        owner.dialog.dismiss();
    }
}
