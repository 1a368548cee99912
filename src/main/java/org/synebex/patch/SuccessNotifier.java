package org.synebex.patch;

/**
 * Tells the callback where the merged file, whose md5 matched, was written.
 */
class SuccessNotifier implements Runnable {
    final PatchManager owner;

    SuccessNotifier(PatchManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onSuccess(owner.mergeInfo.getNewFilePath());
    }
}
