/*
 * A FutureTask that keeps a reference to the task it wraps, so two futures can be ordered by the
 * wrapped tasks' own compareTo.
 */
package org.synebex.patch;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PriorityFutureTask<V> extends FutureTask<V> implements Comparable{

    private final Object task;

    public PriorityFutureTask(Runnable runnable, V result){
        super(runnable,result);
        task = runnable;
    }
    public PriorityFutureTask(Callable<V> callable){
        super(callable);
        task = callable;
    }
    public int compareTaskTo(final PriorityFutureTask other){
        // The same object compares as 0, a null other sorts after this one, and tasks of different
        // classes or non-Comparable tasks count as equal.
        if(this == other)return 0;
        if(other == null){
            return -1;
        }
        // Requiring the same class first keeps compareTo from receiving a task of another type,
        // which could throw ClassCastException.
        if(task.getClass().equals((other.task).getClass()) && task instanceof Comparable<?>){
            return ((Comparable)task).compareTo(other.task);
        }
        return 0;
    }

    @Override
    public int compareTo(Object another) {
        // An argument that is not a PriorityFutureTask throws ClassCastException.
        return compareTaskTo((PriorityFutureTask)another);
    }
}
