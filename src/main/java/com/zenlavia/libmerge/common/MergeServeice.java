package com.zenlavia.libmerge.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import com.zenlavia.apkpacker.utils.PatchUtils;

import org.synebex.patch.MergeMessageHandler;

/**
 * The bound service that merges a patch into an old file; PatchManager talks to it through a
 * Messenger over MergeMessageHandler.
 */
public class MergeServeice extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Messenger(new MergeMessageHandler(this)).getBinder();
    }

    /**
     * Writes the new file from the old file and the patch; 0 is success.
     */
    public static int merge(MergeServeice service, String oldFilePath, String newFilePath, String patchFilePath) {
        return PatchUtils.patch(oldFilePath, newFilePath, patchFilePath);
    }
}
