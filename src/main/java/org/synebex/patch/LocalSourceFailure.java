package org.synebex.patch;

class LocalSourceFailure implements Runnable {
    final PatchManager owner;
    final PatchCallback callback;

    LocalSourceFailure(PatchManager m, PatchCallback cb) {
        owner = m;
        callback = cb;
    }

    @Override
    public void run() {
        callback.onFail("local packagesource is null or patch file is null");
    }
}
