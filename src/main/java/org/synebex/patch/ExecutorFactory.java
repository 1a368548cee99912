package org.synebex.patch;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Builds the download executor: a pausable pool of the given size whose waiting work is ordered by
 * priority, behind a service that prints what execute throws.
 */
public class ExecutorFactory {

    public static TaskExecutor create(int maxCount) {
        return new ForwardingExecutorService(new PausableThreadPool(maxCount, maxCount, 60L, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>()));
    }
}
