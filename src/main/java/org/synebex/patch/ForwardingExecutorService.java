/*
 * Wraps a TaskExecutor so that it can be used as a standard ExecutorService. Every method calls
 * the delegate directly; only execute adds behaviour. If the delegate's execute throws any
 * Exception, such as a rejection, the command is not run and the caller gets no signal beyond the
 * printed trace. Shutdown, termination and submission are handled entirely by the delegate.
 */
package org.synebex.patch;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Forwards every call to the wrapped executor; exceptions thrown by execute are
 * caught and printed instead of propagated.
 */
class ForwardingExecutorService extends AbstractExecutorService implements TaskExecutor {
    
    /**
     * The only state; this wrapper keeps nothing of its own, so lifecycle status always comes from
     * the delegate.
     */
    private final TaskExecutor delegate;

    ForwardingExecutorService(TaskExecutor delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }

    @Override
    public void execute(Runnable command) {
        // Only Exception is caught; an Error thrown by the delegate still propagates to the
        // caller.
        try {
            delegate.execute(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
            throws InterruptedException {
        return delegate.invokeAll(tasks);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout,
            TimeUnit unit) throws InterruptedException {
        return delegate.invokeAll(tasks, timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException,
            ExecutionException {
        return delegate.invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.invokeAny(tasks, timeout, unit);
    }

    @Override
    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return delegate.shutdownNow();
    }

    /**
     * Overriding submit sends it to the delegate's submit instead of AbstractExecutorService's
     * default, which would wrap the task and route it through the guarded execute above, so
     * exceptions from submit reach the caller.
     */
    @Override
    public Future<?> submit(Runnable task) {
        return delegate.submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return delegate.submit(task, result);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return delegate.submit(task);
    }
}
