/*
 * A ThreadPoolExecutor whose worker threads can be held before each task. It also wraps submitted
 * work in PriorityFutureTask so that a priority queue can order tasks by the wrapped task's
 * compareTo. paused, pauseLock and resumeCondition form one guard. While paused is true, each
 * worker blocks in beforeExecute until resumeCondition is signalled.
 */
package org.synebex.patch;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class PausableThreadPool extends ThreadPoolExecutor implements TaskExecutor  {
    private boolean paused;
    private ReentrantLock pauseLock = new ReentrantLock();
    private Condition resumeCondition = pauseLock.newCondition();

    public PausableThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> runnableBlockingQueue) {
        super(corePoolSize,maxPoolSize,keepAliveTime,timeUnit,runnableBlockingQueue);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        pauseLock.lock();
        // The loop rechecks paused after every wake-up, so a spurious wake-up doesn't release the
        // thread.
        try {
            while (paused) resumeCondition.await();
        } catch (InterruptedException ie) {
            // An interrupt sets the thread's flag again so the task can see it; the task then runs
            // without waiting any longer.
            t.interrupt();
        } finally {
            pauseLock.unlock();
        }
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T t) {
        // Only submit() goes through newTaskFor; execute() queues the Runnable as it is, without
        // this wrapper.
        return new PriorityFutureTask<T>(runnable,t);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new PriorityFutureTask<T>(callable);
    }
}
