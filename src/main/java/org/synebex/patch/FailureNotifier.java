package org.synebex.patch;

/**
 * Tells the callback that the merged file's md5 differs from the one expected.
 */
class FailureNotifier implements Runnable {
    final PatchManager owner;

    FailureNotifier(PatchManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onFail("merged file md5 verify fail");
    }
}
