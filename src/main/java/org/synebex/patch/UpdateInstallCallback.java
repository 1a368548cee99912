/*
 * Handles the final status of a bundle install for an update. It posts a success or failure
 * notifier to the manager's handler, then reports the outcome, together with the download state
 * stored for the URL, through SendDownloadInfoCmd.
 */
package org.synebex.patch;

import com.zenlavia.trust.data.PlugDownloadState;
import com.zenlavia.trust.net.SendDownloadInfoCmd;
import com.zenlavia.trust.net.requests.SendDownloadInfoRequest;

import org.zenlavia.Bundle.installCallback;
import org.osgi.framework.Bundle;

class UpdateInstallCallback implements installCallback {
    
    final UpdateDownloadListener parent;
    final String url;
    
    UpdateInstallCallback(UpdateDownloadListener parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void callback(int status, Bundle bundle) {
        
        PlugDownloadState plugDownloadState = DownloadStateStore.getInstance().getState(url);
        SendDownloadInfoCmd cmd = new SendDownloadInfoCmd();
        SendDownloadInfoRequest request;
        
        // Only 5 and 7 count as success; every other status, listed or not, is reported as FAIL
        // with error code install_failed.
        switch (status) {
        case 5:
        case 7: // installed, success
            parent.manager.handler.post(new UpdateSuccessNotifier(this, bundle));
            request = new SendDownloadInfoRequest(plugDownloadState, "SUCCESS", url);
            break;
        case 3:
        case 6:
        case -1:
        default:
            parent.manager.handler.post(new UpdateFailureNotifier(this, status));
            request = new SendDownloadInfoRequest(plugDownloadState, "FAIL", url);
            request.setError_code("install_failed");
            break;
        }
        // Sent on the calling thread for both outcomes, right after the notifier is posted.
        cmd.sendDownladInfo(request);
    }

}
