/*
 * Service-side handler for merge requests. Message 1 carries the three file paths in its Bundle,
 * and the merge runs through MergeServeice.merge on this handler's thread. The integer result is
 * sent back as message 2 to msg.replyTo.
 */
package org.synebex.patch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import com.zenlavia.libmerge.common.MergeServeice;

public class MergeMessageHandler extends Handler {
    final MergeServeice service;

    public MergeMessageHandler(MergeServeice service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Log.e("service:","domerge");
                Log.e("id","id:"+ Process.myPid());
                // These Bundle keys must match the ones MergeServiceConnection writes.
                final String oldFilePath = msg.getData().getString("OldApkPath");
                final String newFilePath = msg.getData().getString("NewApkPath");
                final String patchFilePath = msg.getData().getString("PatchApkPath");
                int result = MergeServeice.merge(service,oldFilePath, newFilePath, patchFilePath);

                Log.e("mergeR","mergeResult:"+result);
                // The reply goes to the Messenger the client put in replyTo. A RemoteException
                // while sending is only printed, and the result is then lost.
                Messenger replyMessenger = msg.replyTo;
                Message message = Message.obtain(null, 2);
                Bundle data = new Bundle();
                data.putInt("MergeResult", result);
                message.setData(data);
                try {
                    Log.e("send","sendstart");
                    replyMessenger.send(message);
                    Log.e("send","sendend");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
