/*
 * Builds a new file from an old file and a patch. patch checks that both inputs exist and that the
 * patch MD5 matches, then binds the merge service. The service connection sends the paths and gets
 * the result back through replyMessenger. onVerified then checks the new file's MD5 and reports to
 * the callback. mergeInfo, callback and serviceMessenger are package-private state shared with
 * those helper classes, so a second patch call overwrites the state of one still in progress.
 */
package org.synebex.patch;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.util.Log;

import com.zenlavia.libmerge.common.MergeServeice;
import com.zenlavia.libmerge.data.MergeInfo;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.NoSuchAlgorithmException;

public class PatchManager {


    private Handler mHandler = null;
    Context context;

    MergeInfo mergeInfo;
    PatchCallback callback;
    Messenger serviceMessenger;
    Messenger replyMessenger = new Messenger(new IncomingHandler(this));
    ServiceConnection serviceConnection = new MergeServiceConnection(this);
    /**
     * Created once per manager, so its retry count is shared by every patch call on this instance.
     */
    IBinder.DeathRecipient deathRecipient = new MergeDeathRecipient(this);
    /**
     * Set to false when the native library fails to load; that error is only printed.
     */
    public static boolean libLoaded = true;

    static {
        try {
            System.loadLibrary("ZenlaViaPatchLibrary");
        } catch (Throwable ex) {
            libLoaded = false;
            ex.printStackTrace();
        }
    }

    public PatchManager(Context  context) {
        // Uses the main looper, so every runnable posted here reaches the callback on the main
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
        this.context =  context;
    }

    /**
     * A result of 0 leads to the new file's MD5 check; any other value fails with the code in the
     * message. Digest errors call onFail directly on the calling thread instead of posting.
     */
    final void onVerified(int result) {
        if (0 == result) {
            try {
                if (SignUtils.verifyMd5(new File(mergeInfo.getNewFilePath()), mergeInfo.getNewFileVerifyMd5())) {
                    mHandler.post(new SuccessNotifier(this));
                    return;
                }
                mHandler.post(new FailureNotifier(this));
            } catch (IOException e) {
                e.printStackTrace();
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                e.printStackTrace(printWriter);
                callback.onFail(stringWriter.toString());
                return;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                e.printStackTrace(printWriter);
                callback.onFail(stringWriter.toString());
            }
        } else {
            callback.onFail("merge failed: " + result);
        }
    }

    final void startMergeService() {
        Log.e("startservice", "startservice");
        Intent serviceIntent = new Intent(context, MergeServeice.class);
        // When bindService returns false, a ServiceStarter thread is started instead.
        if (!context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            new ServiceStarter(this).start();
        }
    }

    public void patch(MergeInfo info, PatchCallback patchCallback) {
        try {

            File oldFile = new File(info.getOldFilePath());
            File patchFile = new File(info.getPatchFilePath());
            if (oldFile.exists() && patchFile.exists()) {

                // A mismatch or a missing file is reported by posting to the main thread.
                // Exceptions, including the RuntimeException for an empty expected MD5, call
                // patchCallback.onFail directly.
                if (!SignUtils.verifyMd5(patchFile, info.getPatchFileVerifyMd5())){
                    mHandler.post(new Md5Failure(this, patchCallback));
                }else {
                    // Set only after the inputs pass, because the service connection reads them
                    // once it binds.
                    callback = patchCallback;
                    mergeInfo = info;
                    startMergeService();
                }

            } else {
                Log.d("zenlavia_error", "local packagesource is null or patch file is null");
                mHandler.post(new LocalSourceFailure(this, patchCallback));
            }

        } catch (Exception e) {
            e.printStackTrace();
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            patchCallback.onFail(stringWriter.toString());
        }
    }
}
