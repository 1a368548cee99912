/*
 * Fetches a plugin's download info from the server, then downloads either a diff to patch the
 * installed bundle or the complete file, and checks the result's md5 before reporting it.
 * downloadPlug posts the request, and DownloadInfoHandler parses the reply and saves a download
 * state for each md5. It then posts DownloadStarter to the command's mHandler, which picks the
 * diff or complete path. A diff is checked and merged on worker threads, and a failed merge falls
 * back to the complete download and sends a FAIL report. Every outcome reaches the caller's
 * OnDownloadPlugListener, sometimes on the handler's thread and sometimes on a worker thread.
 */
package com.zenlavia.trust.net;

import android.util.Log;

import com.zenlavia.libdownload.data.DownloadRequest;
import com.zenlavia.libmerge.data.MergeInfo;
import com.zenlavia.trust.PlugManager;
import com.zenlavia.trust.data.PlugDownloadInfo;
import com.zenlavia.trust.data.PlugDownloadState;
import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;
import com.zenlavia.trust.net.requests.DownloadPlugRequest;
import com.zenlavia.trust.net.requests.SendDownloadInfoRequest;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.synebex.patch.BaseCommand;
import org.synebex.patch.DownloadManager;
import org.synebex.patch.DownloadStateStore;
import org.synebex.patch.JsonParser;
import org.synebex.patch.PatchCallback;
import org.synebex.patch.PathConfig;
import org.synebex.patch.PatchManager;
import org.synebex.patch.PlugUtils;
import org.synebex.patch.ResponseBody;
import org.synebex.patch.SignUtils;
import org.synebex.patch.TextResponseHandler;

/**
 * Holds no per-download state of its own; each download carries its info and listener through the
 * nested handler, listener and thread objects, which reach the command through their parent
 * fields.
 */
public class DownloadPlugCmd extends BaseCommand {

    /**
     * Records the pending download with the full file's md5 and uri. When a diff with an md5
     * exists, the diff's md5 and uri are stored as well, so the state is found whichever of the
     * two files is downloaded.
     */
    final void addDownloadState(PlugDownloadInfo downloadInfo, PlugInfo plugInfo) {
        addDownloadState(downloadInfo, plugInfo, downloadInfo.getMd5(), downloadInfo.getUri());
        // Skipped when the diff or its md5 is null, so only the complete file's state is saved in
        // that case.
        if (downloadInfo.getDiff() != null && downloadInfo.getDiff().getMd5() != null) {
            addDownloadState(downloadInfo, plugInfo, downloadInfo.getDiff().getMd5(), downloadInfo.getDiff().getUri());
        }
    }

    /**
     * Saves one state keyed by the given md5 and url; version, plugin id and name are the same for
     * both states of a download.
     */
    private void addDownloadState(PlugDownloadInfo downloadInfo, PlugInfo plugInfo, String md5, String url) {
        PlugDownloadState state = new PlugDownloadState();
        state.setVersion(downloadInfo.getVersion());
        state.setPulgId(downloadInfo.getPlug_id());
        state.setPlug_name(plugInfo.getPlug_name());
        state.setMd5(md5);
        state.setUrl(url);
        DownloadStateStore.getInstance().saveState(state);
    }

    /**
     * Starts the whole flow. A null PlugInfo fails at once without any request; otherwise the
     * reply goes to a DownloadInfoHandler that keeps pi for the name stored in the download state.
     */
    public void downloadPlug(PlugInfo pi, OnDownloadPlugListener listener) {
        if (pi == null) {
            listener.onFailure("pluginfo is null");
            return;
        }
        DownloadPlugRequest req = new DownloadPlugRequest();
        req.setPlug_id(pi.getPlug_id());
        req.setVersion(pi.getVersion());
        // Stays null when no local bundle matches the identification or the lookup throws, and
        // then the request is sent without an identification.
        String bundleHash = null;
        try {
            bundleHash = PlugUtils.findBundleByHash(pi.getIdentification());
        } catch (Throwable e) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            listener.onFailure(sw.toString());
        }
        if (bundleHash != null) {
            req.setIdentification(bundleHash);
        }
        // The response and the steps after it are handled asynchronously by DownloadInfoHandler.
        firePostCommand("https://api.vendor.example/trust/v1/plugin/download.json", req, new DownloadInfoHandler(this, listener, pi));
    }

    /**
     * Saves the diff under downloadDir, named by the diff's md5, and passes that same md5 to the
     * download manager. The request object is kept by PatchDownloadListener because the merge
     * later reads the patch path from it.
     */
    final void downloadDiff(PlugDownloadInfo downloadInfo, PatchManager patchManager, OnDownloadPlugListener listener) {
        DownloadRequest downloaddata = new DownloadRequest();
        downloaddata.setUrl(downloadInfo.getDiff().getUri());
        downloaddata.setDestPath(PathConfig.downloadDir + downloadInfo.getDiff().getMd5());
        downloaddata.setMd5(downloadInfo.getDiff().getMd5());
        DownloadManager.getInstance().start(PlugManager.getInstance().getContext(), downloaddata,
                new PatchDownloadListener(this, downloadInfo, listener, downloaddata, patchManager));
    }

    /**
     * Saves the complete file under downloadDir, named by its md5. For an md5 of "m1", the path is
     * downloadDir + "m1", which is also the merge's output path, so both paths end in the same
     * file.
     */
    final void downloadComplete(PlugDownloadInfo downloadInfo, OnDownloadPlugListener listener) {
        DownloadRequest request = new DownloadRequest();
        request.setUrl(downloadInfo.getUri());
        request.setDestPath(PathConfig.downloadDir + downloadInfo.getMd5());
        request.setMd5(downloadInfo.getMd5());
        DownloadManager.getInstance().start(PlugManager.getInstance().getContext(), request,
                new CompleteDownloadListener(downloadInfo, listener));
    }

    /**
     * Turns the server's reply into a decision. It posts each outcome to the command's mHandler,
     * so the listener is called and downloads are started on that handler's thread.
     */
    static class DownloadInfoHandler extends TextResponseHandler {
        final DownloadPlugCmd command;
        final OnDownloadPlugListener listener;
        final PlugInfo plugInfo;

        DownloadInfoHandler(DownloadPlugCmd command, OnDownloadPlugListener listener, PlugInfo plugInfo) {
            this.command = command;
            this.listener = listener;
            this.plugInfo = plugInfo;
        }

        @Override
        public void onSuccess(int statusCode, ResponseBody responseBody, String responseString) {
            try {
                // A reply without a body fails with a fixed message rather than being parsed.
                if (responseBody == null) {
                    command.mHandler.post(new EmptyReplyNotifier(this));
                    return;
                }
                JsonParser<ResponseStructure> parser = new JsonParser<>();
                ResponseStructure reply = parser.parse(responseBody.getResult(), ResponseStructure.class);
                // Only the exact code "SUCCESS" counts as success; any other value, including
                // null, goes to the error detail branch.
                if ("SUCCESS".equals(reply.getReturn_code())) {
                    PlugDownloadInfo downloaddata = reply.getReturn_msg();
                    // The state is saved before any download begins, so both md5 keys are recorded
                    // by the time either file is fetched.
                    command.addDownloadState(downloaddata, plugInfo);
                    command.mHandler.post(new DownloadStarter(this, downloaddata));
                } else {
                    command.mHandler.post(new ErrorDetailNotifier(this, reply));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                listener.onFailure(sw.toString());
            }
        }

        @Override
        public void onFailure(int statusCode, ResponseBody responseBody, String responseString) {
            // Only responseString is passed on; the status code and body are dropped.
            command.mHandler.post(new FailureNotifier(this, responseString));
        }
    }

    /**
     * The download info reply had no body.
     */
    static class EmptyReplyNotifier implements Runnable {
        final DownloadInfoHandler parent;

        EmptyReplyNotifier(DownloadInfoHandler parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            parent.listener.onFailure("download info reply is empty");
        }
    }

    /**
     * Chooses between patching and a complete download once the download info has arrived.
     */
    static class DownloadStarter implements Runnable {
        final DownloadInfoHandler parent;
        final PlugDownloadInfo downloadInfo;

        DownloadStarter(DownloadInfoHandler parent, PlugDownloadInfo downloadInfo) {
            this.parent = parent;
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void run() {
            PatchManager patchManager = new PatchManager(PlugManager.getInstance().getContext());
            // Falls back to the complete file when there is no diff, the diff has no uri, or the
            // patch library is not loaded. For example, with a diff but libLoaded false,
            // downloadComplete runs and the PatchManager just built goes unused.
            if (downloadInfo.getDiff() == null || downloadInfo.getDiff().getUri() == null || !PatchManager.libLoaded) {
                parent.command.downloadComplete(downloadInfo, parent.listener);
            } else {
                parent.command.downloadDiff(downloadInfo, patchManager, parent.listener);
            }
        }
    }

    /**
     * The server refused the download; its error detail goes to the listener.
     */
    static class ErrorDetailNotifier implements Runnable {
        final DownloadInfoHandler parent;
        final ResponseStructure reply;

        ErrorDetailNotifier(DownloadInfoHandler parent, ResponseStructure reply) {
            this.parent = parent;
            this.reply = reply;
        }

        @Override
        public void run() {
            parent.listener.onFailure(reply.getErr_detail());
        }
    }

    /**
     * The download info request failed; the listener gets the reason.
     */
    static class FailureNotifier implements Runnable {
        final DownloadInfoHandler parent;
        final String responseString;

        FailureNotifier(DownloadInfoHandler parent, String responseString) {
            this.parent = parent;
            this.responseString = responseString;
        }

        @Override
        public void run() {
            parent.listener.onFailure(responseString);
        }
    }

    /**
     * Forwards download events for the diff to the caller's listener. onStart, onStop, onCancel
     * and onRetry also call the base class first, while progress and failure are only forwarded.
     * Success is not forwarded; it starts the merge.
     */
    static class PatchDownloadListener extends OnDownloadPlugListener {
        final DownloadPlugCmd command;
        final PlugDownloadInfo downloadInfo;
        final OnDownloadPlugListener listener;
        final PatchManager mergeHelper;
        final DownloadRequest patchDownloadData;

        PatchDownloadListener(DownloadPlugCmd command, PlugDownloadInfo downloadInfo, OnDownloadPlugListener listener, DownloadRequest patchDownloadData, PatchManager mergeHelper) {
            this.command = command;
            this.downloadInfo = downloadInfo;
            this.listener = listener;
            this.patchDownloadData = patchDownloadData;
            this.mergeHelper = mergeHelper;
        }

        @Override
        public void onStart(int id, String url, String file, long total) {
            super.onStart(id, url, file, total);
            listener.onStart(id, url, file, total);
        }

        @Override
        public void onProgress(String url, String file, long current, long total) {
            listener.onProgress(url, file, current, total);
        }

        @Override
        public void onStop(int id, String url, String file) {
            super.onStop(id, url, file);
            listener.onStop(id, url, file);
        }

        @Override
        public void onCancel(int id, String url, String file) {
            super.onCancel(id, url, file);
            listener.onCancel(id, url, file);
        }

        @Override
        public void onRetry(int id, String url, String file) {
            super.onRetry(id, url, file);
            listener.onRetry(id, url, file);
        }

        @Override
        public void onFailure(String s) {
            listener.onFailure(s);
        }

        /**
         * The md5 check and the merge run on a new thread instead of the download callback's
         * thread.
         */
        @Override
        public void onSuccess(String url, String filePath) {
            Log.d("download patch success", filePath);
            new PatchMergeThread(this, filePath, url).start();
        }
    }

    /**
     * Checks the downloaded diff and then merges it with the installed bundle into the complete
     * file. Each failure before the merge ends the thread after one onFailure call.
     */
    static class PatchMergeThread extends Thread {
        final PatchDownloadListener parent;
        final String filePath;
        final String url;

        PatchMergeThread(PatchDownloadListener parent, String filePath, String url) {
            this.parent = parent;
            this.filePath = filePath;
            this.url = url;
        }

        @Override
        public void run() {
            try {
                // Checks the file against the diff's md5, not the complete file's md5.
                if (!SignUtils.verifyMd5(new File(filePath), parent.downloadInfo.getDiff().getMd5())) {
                    parent.listener.onFailure("download md5 verify fail");
                    return;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                parent.listener.onFailure(sw.toString());
                return;
            }
            MergeInfo mergeInfo = new MergeInfo();
            // The merged output goes to the path downloadComplete would use, and the merge is told
            // to check it against the complete file's md5.
            mergeInfo.setNewFilePath(PathConfig.downloadDir + parent.downloadInfo.getMd5());
            // Uses the destination path from the diff's own download request as the patch input.
            mergeInfo.setPatchFilePath(parent.patchDownloadData.getDestPath());
            mergeInfo.setPatchFileVerifyMd5(parent.downloadInfo.getDiff().getMd5());
            mergeInfo.setNewFileVerifyMd5(parent.downloadInfo.getMd5());
            try {
                // The old file is the local bundle matching the diff's base identification. If
                // that lookup throws, the merge is not attempted.
                mergeInfo.setOldFilePath(PlugUtils.getBundlePathByHash(parent.downloadInfo.getDiff().getBase_identification()));
            } catch (Throwable e) {
                e.printStackTrace();
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                parent.listener.onFailure(sw.toString());
                return;
            }
            // The outcome comes back through MergeCallback.
            parent.mergeHelper.patch(mergeInfo, new MergeCallback(this));
        }
    }

    /**
     * Handles the merge result. Success hands the merged file to the caller, while failure starts
     * the complete download and sends a failure report.
     */
    static class MergeCallback implements PatchCallback {
        final PatchMergeThread parent;

        MergeCallback(PatchMergeThread parent) {
            this.parent = parent;
        }

        @Override
        public void onSuccess(String resultFilePath) {
            Log.d("merge success", "merge success");
            // The caller is notified from a new thread.
            new MergedFileNotifier(this, resultFilePath).start();
        }

        @Override
        public void onFail(String failmsg) {
            try {
                // After a failed merge, the complete file is fetched as a fallback, using the same
                // listener. If starting that download throws, the listener gets both the merge
                // message and the stack trace.
                parent.parent.command.downloadComplete(parent.parent.downloadInfo, parent.parent.listener);
            } catch (Throwable e) {
                e.printStackTrace();
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                parent.parent.listener.onFailure("mergefile:" + failmsg + "\nException:" + sw.toString());
            }
            Log.d("merge", failmsg);
            // The FAIL report is sent in both cases, whether or not the fallback started, and it
            // carries the diff's url from the merge thread.
            SendDownloadInfoRequest req = new SendDownloadInfoRequest(parent.parent.downloadInfo, "FAIL", parent.url);
            req.setError_code("diff_failed");
            req.setError_msg(failmsg);
            // Reports the diff's md5 when there is one, and otherwise the complete file's md5.
            if (parent.parent.downloadInfo.getDiff() == null || parent.parent.downloadInfo.getDiff().getMd5() == null) {
                req.setMd5(parent.parent.downloadInfo.getMd5());
            } else {
                req.setMd5(parent.parent.downloadInfo.getDiff().getMd5());
            }
            new SendDownloadInfoCmd().sendDownladInfo(req);
        }
    }

    /**
     * Hands the merged file, already checked against the complete file's md5, to the caller as the
     * download's result.
     */
    static class MergedFileNotifier extends Thread {
        final MergeCallback parent;
        final String resultFilePath;

        MergedFileNotifier(MergeCallback parent, String resultFilePath) {
            this.parent = parent;
            this.resultFilePath = resultFilePath;
        }

        @Override
        public void run() {
            // Reports the diff's url together with the merged file's path.
            parent.parent.parent.listener.onSuccess(parent.parent.url, resultFilePath);
        }
    }

    /**
     * Relays the complete file's download events to the caller's listener; on success the file's md5
     * is checked before the caller hears of it.
     */
    static class CompleteDownloadListener extends OnDownloadPlugListener {
        final PlugDownloadInfo downloadInfo;
        final OnDownloadPlugListener listener;

        CompleteDownloadListener(PlugDownloadInfo downloadInfo, OnDownloadPlugListener listener) {
            this.downloadInfo = downloadInfo;
            this.listener = listener;
        }

        @Override
        public void onStart(int id, String url, String file, long total) {
            super.onStart(id, url, file, total);
            listener.onStart(id, url, file, total);
        }

        @Override
        public void onProgress(String url, String file, long current, long total) {
            listener.onProgress(url, file, current, total);
        }

        @Override
        public void onStop(int id, String url, String file) {
            super.onStop(id, url, file);
            listener.onStop(id, url, file);
        }

        @Override
        public void onCancel(int id, String url, String file) {
            super.onCancel(id, url, file);
            listener.onCancel(id, url, file);
        }

        @Override
        public void onRetry(int id, String url, String file) {
            super.onRetry(id, url, file);
            listener.onRetry(id, url, file);
        }

        @Override
        public void onFailure(String s) {
            listener.onFailure(s);
        }

        @Override
        public void onSuccess(String url, String filePath) {
            // The md5 check reads the whole file, so it runs on a new thread.
            new CompleteFileVerifier(this, filePath, url).start();
        }
    }

    /**
     * Passes a downloaded complete file to the caller only when its md5 matches the download info.
     * A mismatch or a read error becomes onFailure, so the caller gets exactly one result.
     */
    static class CompleteFileVerifier extends Thread {
        final CompleteDownloadListener parent;
        final String filePath;
        final String url;

        CompleteFileVerifier(CompleteDownloadListener parent, String filePath, String url) {
            this.parent = parent;
            this.filePath = filePath;
            this.url = url;
        }

        @Override
        public void run() {
            try {
                // Compares against the complete file's md5 from the server reply, the same value
                // used to name the file.
                if (!SignUtils.verifyMd5(new File(filePath), parent.downloadInfo.getMd5())) {
                    parent.listener.onFailure("download md5 verify fail");
                } else {
                    parent.listener.onSuccess(url, filePath);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                parent.listener.onFailure(sw.toString());
            }
        }
    }

    /**
     * The download info reply: return_code, the download info in return_msg, or err_detail.
     */
    static class ResponseStructure {
        /**
         * Compared with "SUCCESS" to choose between return_msg and err_detail.
         */
        private String return_code;
        private PlugDownloadInfo return_msg;
        private String err_detail;

        String getReturn_code() {
            return return_code;
        }

        PlugDownloadInfo getReturn_msg() {
            return return_msg;
        }

        String getErr_detail() {
            return err_detail;
        }
    }
}
