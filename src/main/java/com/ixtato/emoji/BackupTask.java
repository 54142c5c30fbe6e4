/*
 * Worker-thread body started by BackupDialogListener. It exports the cache database backup, posts
 * result code 0 on success or 1 on failure through ResultNotifier, and then dismisses the owner's
 * progress dialog.
 */
package com.ixtato.emoji;

import com.ixtato.cache.CacheDbHelper;

final class BackupTask implements Runnable {

    final BackupDialogListener owner;

    BackupTask(BackupDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CacheDbHelper cacheHelper = new CacheDbHelper(owner.context);
        boolean backed = cacheHelper.exportBackup();

        if (backed) {
            ResultNotifier.showResult(owner.context, 0);
        } else {
            ResultNotifier.showResult(owner.context, 1);
        }

        // The dialog is dismissed only after the result has been posted, so it stays visible for
        // the whole export.
        owner.dialog.dismiss();
    }
}
