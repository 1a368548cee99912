/*
 * Posted by PatchManager.patch when the old file or the patch file is missing; it reports the
 * failure to the caller's callback on the main thread.
 */
package org.synebex.patch;

class LocalSourceFailure implements Runnable {
    final PatchManager owner;
    final PatchCallback callback;

    LocalSourceFailure(PatchManager owner, PatchCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFail("local packagesource is null or patch file is null");
    }
}
