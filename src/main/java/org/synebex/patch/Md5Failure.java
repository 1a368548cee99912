package org.synebex.patch;

class Md5Failure implements Runnable {
    final PatchManager owner;
    final PatchCallback callback;

    Md5Failure(PatchManager m, PatchCallback cb) {
        owner = m;
        callback = cb;
    }

    @Override
    public void run() {
        callback.onFail("can ont vpatch file md5");
    }
}
