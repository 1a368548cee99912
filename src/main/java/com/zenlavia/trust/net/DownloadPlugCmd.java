package com.zenlavia.trust.net;

import com.zenlavia.libdownload.data.DownloadRequest;
import com.zenlavia.trust.PlugManager;
import com.zenlavia.trust.data.PlugDownloadInfo;
import com.zenlavia.trust.data.PlugDownloadState;
import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;
import com.zenlavia.trust.net.requests.DownloadPlugRequest;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.synebex.patch.BaseCommand;
import org.synebex.patch.DownloadManager;
import org.synebex.patch.DownloadStateStore;
import org.synebex.patch.PathConfig;
import org.synebex.patch.PatchManager;
import org.synebex.patch.PlugUtils;

/**
 * Drives a plugin download: it asks the server for download info, then fetches either a diff patch
 * or the complete file.
 */
public class DownloadPlugCmd extends BaseCommand {

    /**
     * Records the pending download with the full file's md5 and uri. When a diff with an md5
     * exists, the diff's md5 and uri are stored as well, so the state is found whichever of the
     * two files is downloaded.
     */
    final void addDownloadState(PlugDownloadInfo downloadInfo, PlugInfo plugInfo) {
        addDownloadState(downloadInfo, plugInfo, downloadInfo.getMd5(), downloadInfo.getUri());
        if (downloadInfo.getDiff() != null && downloadInfo.getDiff().getMd5() != null) {
            addDownloadState(downloadInfo, plugInfo, downloadInfo.getDiff().getMd5(), downloadInfo.getDiff().getUri());
        }
    }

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
     * A null PlugInfo fails at once, without any request. The listener must be non-null.
     */
    public void downloadPlug(PlugInfo pi, OnDownloadPlugListener listener) {
        if (pi == null) {
            listener.onFailure("pluginfo is null");
            return;
        }
        DownloadPlugRequest req = new DownloadPlugRequest();
        req.setPlug_id(pi.getPlug_id());
        req.setVersion(pi.getVersion());
        String bundleHash = null;
        // A lookup failure reports onFailure but does not return, so the request is still sent
        // without an identification. The listener can therefore get a failure followed by later
        // callbacks.
        try {
            bundleHash = PlugUtils.findBundleByHash(pi.getIdentification());
        } catch (Throwable e) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            listener.onFailure(sw.toString());
        }
        // The identification is only set when a bundle is found locally.
        if (bundleHash != null) {
            req.setIdentification(bundleHash);
        }
        firePostCommand("https://api.vendor.example/trust/v1/plugin/download.json", req, new DownloadPlugCmd$1(this, listener, pi));
    }

    /**
     * Expects getDiff() to be non-null. The patch is saved under the download dir, named by the
     * diff md5.
     */
    final void downloadDiff(PlugDownloadInfo downloadInfo, PatchManager patchManager, OnDownloadPlugListener listener) {
        DownloadRequest downloaddata = new DownloadRequest();
        downloaddata.setUrl(downloadInfo.getDiff().getUri());
        downloaddata.setDestPath(PathConfig.downloadDir + downloadInfo.getDiff().getMd5());
        downloaddata.setMd5(downloadInfo.getDiff().getMd5());
        DownloadManager.getInstance().start(PlugManager.getInstance().getContext(), downloaddata,
                new DownloadPlugCmd$2(this, downloadInfo, listener, downloaddata, patchManager));
    }

    /**
     * The complete file is named by its own md5. The merge step writes its output to this same
     * path.
     */
    final void downloadComplete(PlugDownloadInfo downloadInfo, OnDownloadPlugListener listener) {
        DownloadRequest request = new DownloadRequest();
        request.setUrl(downloadInfo.getUri());
        request.setDestPath(PathConfig.downloadDir + downloadInfo.getMd5());
        request.setMd5(downloadInfo.getMd5());
        DownloadManager.getInstance().start(PlugManager.getInstance().getContext(), request,
                new DownloadPlugCmd$3(this, downloadInfo, listener));
    }
}
