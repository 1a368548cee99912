/*
 * Process-wide entry point for file downloads. start builds a DownloadTask from a request, starts
 * it and hands it to the shared DownloadScheduler. Errors during that setup go to the listener
 * instead of being thrown. register and unregister attach and detach a connectivity broadcast
 * receiver.
 */
package org.synebex.patch;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zenlavia.libdownload.common.NetStateReceiver;
import com.zenlavia.libdownload.data.DownloadRequest;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DownloadManager {

    private DownloadListener2 listener;
    private boolean resumeEnabled = false;
    private NetStateReceiver netStateReceiver;

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile DownloadManager instance;
    private DownloadScheduler downloader;

    private DownloadManager() {
        this.downloader = DownloadScheduler.getInstance();
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null)
                    instance = new DownloadManager();
            }
        }
        return instance;
    }

    /**
     * A null listener or null URL throws before any task exists. Any exception while building,
     * starting or enqueueing the task is caught and passed to listener.onFailure, with the printed
     * stack trace as its last argument.
     */
    public void start(Context context, DownloadRequest request, final DownloadListener2 listener) {
        this.listener = listener;
        if (this.listener == null || request.getUrl() == null)
            throw new IllegalArgumentException("DownloadListener or Url cannot be null");

        try {
            DownloadTask task = new DownloadTask();
            task.setUrl(request.getUrl());
            task.setThreadCount(10);
            task.setDestPath(request.getDestPath());
            task.setListener(listener);
            // The start mode is 2 when resumeEnabled is set and 0 otherwise; the task is started
            // before it is enqueued.
            if (resumeEnabled)
                task.start(context, 2);
            else
                task.start(context, 0);
            downloader.enqueue(task);

        } catch (Exception e) {

            e.printStackTrace();
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            listener.onFailure(0, request.getUrl(),"null", 10, stringWriter.toString());
        }

    }


    /**
     * 取消当前下载任务.
     */
    public void cancel() {
        downloader.cancelAll();
    }

    /***
     * 注册断网等信息的监听
     */
    public void register(Context context) {

        netStateReceiver = new NetStateReceiver();
        context.registerReceiver(netStateReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 取消注册监听.
     */
    public void unregister(Context context) {

        // Unregisters the receiver kept by register, so this must follow a register call made with
        // the same context.
        context.unregisterReceiver(netStateReceiver);

    }


}
