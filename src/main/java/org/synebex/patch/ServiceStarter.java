package org.synebex.patch;

import com.zenlavia.apkpacker.utils.PatchUtils;

/**
 * Started when the merge service can't be bound: merges in this process instead.
 */
class ServiceStarter extends Thread {
    final PatchManager owner;

    ServiceStarter(PatchManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onVerified(PatchUtils.patch(owner.mergeInfo.getOldFilePath(), owner.mergeInfo.getNewFilePath(), owner.mergeInfo.getPatchFilePath()));
    }
}
