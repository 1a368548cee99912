/*
 * run moves the task to RUNNING and calls download, which makes one plain GET, sizes the file,
 * then either copies that response or closes it and starts one thread per byte range, each writing
 * at its own offset. Every part thread adds to the shared done count through the synchronized
 * progress. The first part error is kept and rethrown after all joins. run's catch then chooses
 * between cancel, waiting for the network and failure with code 10.
 */
package org.synebex.patch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a task's url into its dest path, in as many ranges as the task has threads when the
 * server takes ranges, and reports start, progress and the end through the dispatcher. When the
 * network drops, the task waits in DEAL_NET_STATE_CHANCE until the scheduler runs it again.
 */
class DownloadWorker implements Runnable, Comparable<DownloadWorker> {
    /**
     * Each range gets at least 64 KiB, so a small file uses fewer threads than the task asks for.
     */
    private static final long MIN_PART_SIZE = 64 * 1024;

    private final DownloadTask task;
    private final CallbackDispatcher dispatcher;
    /**
     * Content length of the first response; -1 when the server sends none, which keeps the
     * download to one part.
     */
    private long total;
    private long done;
    /**
     * Byte count at which progress next reports; starting at 0 makes the first chunk report.
     */
    private long nextReport;
    /**
     * First error from any part thread, written under this worker's lock; later errors are
     * dropped.
     */
    private IOException partError;

    DownloadWorker(DownloadTask task, CallbackDispatcher dispatcher) {
        this.task = task;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        if (task.getState() == DownloadState.CANCELED) {
            dispatcher.notifyCancel(task);
            return;
        }
        // Only retryPending hands in a task that is RUNNING before it has run again.
        if (task.getState() == DownloadState.RUNNING) {
            dispatcher.notifyRetry(task);
        }
        task.setState(DownloadState.RUNNING);
        try {
            download();
        } catch (IOException e) {
            if (task.getState() == DownloadState.CANCELED) {
                cancelled();
            } else if (!isConnected()) {
                task.setState(DownloadState.DEAL_NET_STATE_CHANCE);
                dispatcher.notifyStop(task);
            } else {
                task.setState(DownloadState.FAILURE);
                dispatcher.notifyFailure(task, 10, e.toString());
            }
        }
    }

    private void download() throws IOException {
        HttpURLConnection conn = open(null);
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            task.setState(DownloadState.FAILURE);
            // Any status other than 200 fails with the HTTP code as the error code, and
            // notifyStart is never sent.
            dispatcher.notifyFailure(task, code, "HTTP " + code + " " + conn.getResponseMessage());
            return;
        }
        total = conn.getContentLengthLong();
        dispatcher.notifyStart(task, total);
        // The file is sized up front so each part thread can write at its offset; an unknown
        // length leaves it empty.
        RandomAccessFile file = new RandomAccessFile(task.getFilePath(), "rw");
        file.setLength(Math.max(total, 0));
        file.close();
        int parts = 1;
        if (total > 0 && "bytes".equals(conn.getHeaderField("Accept-Ranges"))) {
            // Example: total 200000 with 4 threads gives min(4, 200000 / 65536 = 3) = 3 parts.
            parts = (int) Math.max(1, Math.min(task.getThreadCount(), total / MIN_PART_SIZE));
        }
        if (parts == 1) {
            copy(conn.getInputStream(), 0);
        } else {
            // Ranged parts open their own connections, so the first response is closed unread.
            conn.disconnect();
            fetchParts(parts);
        }
        // copy returns without error on cancel, so the state is checked again here.
        if (task.getState() == DownloadState.CANCELED) {
            cancelled();
            return;
        }
        task.setState(DownloadState.SUCCESS);
        dispatcher.notifySuccess(task);
    }

    private void fetchParts(int parts) throws IOException {
        // Continuing the example, size 66666 gives ranges 0-66665, 66666-133331 and 133332-199999;
        // the last range takes the remainder.
        long size = total / parts;
        List<Thread> threads = new ArrayList<Thread>();
        for (int i = 0; i < parts; i++) {
            final long from = i * size;
            final long to = i == parts - 1 ? total - 1 : from + size - 1;
            Thread thread = new Thread("download-" + task.getDownloadId() + "-" + i) {
                @Override
                public void run() {
                    try {
                        HttpURLConnection conn = open("bytes=" + from + "-" + to);
                        // A server that answers 200 with the whole file is refused here, not
                        // written at this offset.
                        if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                            throw new IOException("range " + from + "-" + to + " answered HTTP " + conn.getResponseCode());
                        }
                        copy(conn.getInputStream(), from);
                    } catch (IOException e) {
                        synchronized (DownloadWorker.this) {
                            if (partError == null) {
                                partError = e;
                            }
                        }
                    }
                }
            };
            threads.add(thread);
            thread.start();
        }
        for (Thread thread : threads) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the IOException then goes through run's catch like
                // any other read error.
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
        }
        if (partError != null) {
            throw partError;
        }
    }

    private HttpURLConnection open(String range) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        if (range != null) {
            conn.setRequestProperty("Range", range);
        }
        return conn;
    }

    private void copy(InputStream in, long offset) throws IOException {
        RandomAccessFile file = new RandomAccessFile(task.getFilePath(), "rw");
        try {
            file.seek(offset);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                // Checked per chunk, so a cancel stops within one 8 KiB buffer.
                if (task.getState() == DownloadState.CANCELED) {
                    return;
                }
                file.write(buffer, 0, n);
                progress(n);
            }
        } finally {
            in.close();
            file.close();
        }
    }

    /**
     * Reports progress about every hundredth of the file, and at its end.
     */
    private synchronized void progress(long bytes) {
        done += bytes;
        if (done >= nextReport || done == total) {
            // Example: total 200000 steps by 2000 bytes; an unknown total of -1 makes the step 1,
            // so every chunk reports.
            nextReport = done + Math.max(total / 100, 1);
            dispatcher.notifyProgress(task, done, total);
        }
    }

    private void cancelled() {
        // The partial file is removed before the listener hears of the cancel.
        new File(task.getFilePath()).delete();
        dispatcher.notifyCancel(task);
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) task.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Waiting downloads run in the order they were first queued.
     */
    @Override
    public int compareTo(DownloadWorker other) {
        // Ids come from prepare's counter; a task never prepared has id 0 and sorts ahead of all
        // prepared ones.
        return Integer.compare(task.getDownloadId(), other.task.getDownloadId());
    }
}
