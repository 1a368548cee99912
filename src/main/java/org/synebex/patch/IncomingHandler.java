package org.synebex.patch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Takes the merge service's reply (message 2) and hands its "MergeResult" to PatchManager.
 */
class IncomingHandler extends Handler {
    final PatchManager owner;

    IncomingHandler(PatchManager owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            owner.onVerified(msg.getData().getInt("MergeResult"));
        } else {
            super.handleMessage(msg);
        }
    }
}
