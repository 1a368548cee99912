/*
 * Reacts when the merge service's binder dies. It unlinks itself, clears the stored messenger and
 * rebinds the service. After five rebinds it runs the patch in this process instead and passes the
 * result to onVerified.
 */
package org.synebex.patch;

import android.os.IBinder;
import android.util.Log;

import com.zenlavia.apkpacker.utils.PatchUtils;

class MergeDeathRecipient implements IBinder.DeathRecipient {
    final PatchManager owner;
    int retryCount;
    MergeDeathRecipient(PatchManager owner)
    {
            this.owner = owner;

            retryCount = 5;
    }

        @Override
        public void binderDied() {
            // A null binder ends the attempt with onFail and no retry.
            if (owner.serviceMessenger.getBinder() == null) {
                owner.callback.onFail("merge servic broken");
                return;
            }
            owner.serviceMessenger.getBinder().unlinkToDeath(owner.deathRecipient, 0);
            owner.serviceMessenger = null;

            if (retryCount > 0) {
                owner.startMergeService();
                Log.e("count:", "count:" + retryCount);
                // Decremented after each rebind, so rebinds happen at counts 5 down to 1 and the
                // sixth death takes the local patch path.
                retryCount--;
            } else {
                int patchResult = PatchUtils.patch(owner.mergeInfo.getOldFilePath(), owner.mergeInfo.getNewFilePath(), owner.mergeInfo.getPatchFilePath());
                owner.onVerified(patchResult);
            }
        }
    }
