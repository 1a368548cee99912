package org.synebex.patch;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the server commands: posts a request object as JSON and takes the reply on the request
 * thread; mHandler moves results to the main thread.
 */
public class BaseCommand {
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Requester requester = new HttpRequester();

    protected void firePostCommand(String url, Object request, ResponseHandler handler) {
        requester.execute("POST", new Request(url, request), handler);
    }
}
