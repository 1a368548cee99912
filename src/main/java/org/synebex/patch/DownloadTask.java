package org.synebex.patch;

import android.content.Context;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One file to download: its url, how many threads fetch it, where it is saved, who hears of it
 * and what state it is in.
 */
public class DownloadTask {
    private static final AtomicInteger lastId = new AtomicInteger();

    /**
     * Told of the task's end, after its download listener.
     */
    public interface ResultListener {
        void onSuccess(int downloadId, String url, String filePath);

        void onFailure(int downloadId, String url, int errorCode, String errorMessage);
    }

    private int downloadId;
    private String url;
    private int threadCount = 1;
    private String destPath;
    private DownloadListener2 listener;
    private ResultListener resultListener;
    private Context context;
    private volatile DownloadState state = DownloadState.PENDING;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }

    public String getFilePath() {
        return destPath;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public DownloadListener2 getDownloadListener() {
        return listener;
    }

    public ResultListener getResultListener() {
        return resultListener;
    }

    /**
     * Binds the task to the app; mode 2 asks to resume a partial file, 0 to start over. Files are
     * always fetched whole, so both start over.
     */
    public void start(Context context, int mode) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Gives the task its id on its first run and makes the folder it is saved in.
     */
    public void prepare() {
        if (downloadId == 0) {
            downloadId = lastId.incrementAndGet();
        }
        File parent = new File(destPath).getAbsoluteFile().getParentFile();
        parent.mkdirs();
    }

    public int getDownloadId() {
        return downloadId;
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }
}
