package org.synebex.patch;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;

/**
 * Process-wide scheduler. It is created with a limit of 3 passed to ExecutorFactory, and its
 * callbacks are posted to the main looper.
 */
public class DownloadScheduler {
    private static volatile DownloadScheduler instance = null;
    private DownloadQueue queue = null;
    private TaskExecutor executor = null;
    private CallbackDispatcher dispatcher = null;

    public static DownloadScheduler getInstance(){
        if(instance == null){
            synchronized(DownloadScheduler.class){
                if(instance == null){
                    instance = new DownloadScheduler(3);
                }
            }
        }
        return instance;
    }

    private DownloadScheduler(int maxDownloadingCount){
        this.queue = new DownloadQueue();
        this.executor = ExecutorFactory.create(maxDownloadingCount);
        this.dispatcher = new CallbackDispatcher(new Handler(Looper.getMainLooper()));
    }

    /**
     * Returns the download id, or -1 when the request is null, prepare throws, or the queue
     * rejects the request. Exceptions are printed, not thrown.
     */
    public int enqueue(DownloadTask request) {
        try {
            if (request == null) {
                throw new IllegalArgumentException("DownloadRequest cannot be null");
            }
            request.prepare();

            if (queue.add(request)) {
                executor.execute(new DownloadWorker(request, dispatcher));
                return request.getDownloadId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    // Re-submits tasks that were waiting for a network state change.
    public void retryPending(){
        Iterator<DownloadTask> it = queue.getTasks().iterator();
        while(it.hasNext()){
            DownloadTask task = it.next();
            // Only tasks in DEAL_NET_STATE_CHANCE are taken out, set to RUNNING and enqueued
            // again, each with a fresh DownloadWorker.
            if(task.getState() == DownloadState.DEAL_NET_STATE_CHANCE){
                queue.getTasks().remove(task);
                task.setState(DownloadState.RUNNING);
                enqueue(task);
            }
        }
    }

    /**
     * Cancels every task that has not ended. A running or waiting-to-run task reports onCancel
     * when its thread sees it; one waiting for the network reports it at once.
     */
    public void cancelAll() {
        for (DownloadTask task : queue.getTasks()) {
            DownloadState state = task.getState();
            if (state.isFinished()) {
                continue;
            }
            task.setState(DownloadState.CANCELED);
            if (state == DownloadState.DEAL_NET_STATE_CHANCE) {
                dispatcher.notifyCancel(task);
            }
        }
    }
}
