package org.synebex.patch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tasks the scheduler knows of. A url that an unfinished task is loading is refused; finished
 * tasks leave the queue when the next one comes.
 */
public class DownloadQueue {
    private final List<DownloadTask> tasks = new CopyOnWriteArrayList<DownloadTask>();

    public synchronized boolean add(DownloadTask task) {
        for (DownloadTask t : tasks) {
            if (t.getState().isFinished()) {
                tasks.remove(t);
            } else if (t.getUrl().equals(task.getUrl())) {
                return false;
            }
        }
        return tasks.add(task);
    }

    public List<DownloadTask> getTasks() {
        return tasks;
    }
}
