/*
 * Once the merge service binds, wraps its binder in a Messenger stored on the PatchManager and
 * links the death recipient. It then sends one request message carrying the old, new and patch
 * file paths.
 */
package org.synebex.patch;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class MergeServiceConnection implements ServiceConnection{
    final PatchManager owner;
    MergeServiceConnection(PatchManager owner)
    {
        this.owner = owner;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        owner.serviceMessenger = new Messenger(service);

        try {
            // Linking before sending lets MergeDeathRecipient rebind or fall back if the service
            // dies mid-merge; a failed link is only printed.
            owner.serviceMessenger.getBinder().linkToDeath(owner.deathRecipient,0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Message msg = Message.obtain(null, 1);
        Bundle data = new Bundle();
        data.putString("OldApkPath", owner.mergeInfo.getOldFilePath());
        data.putString("NewApkPath", owner.mergeInfo.getNewFilePath());
        data.putString("PatchApkPath", owner.mergeInfo.getPatchFilePath());
        msg.setData(data);
        // The result comes back as message 2 on the replyMessenger built in PatchManager.
        msg.replyTo = owner.replyMessenger;
        try {
            owner.serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) { }
}
