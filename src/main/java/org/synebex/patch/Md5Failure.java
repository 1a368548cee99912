/*
 * Posted by PatchManager.patch when the patch file's MD5 does not match; it reports the failure to
 * the callback.
 */
package org.synebex.patch;

class Md5Failure implements Runnable {
    final PatchManager owner;
    final PatchCallback callback;

    Md5Failure(PatchManager owner, PatchCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFail("can ont vpatch file md5");
    }
}
