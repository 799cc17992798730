/*
 * Wraps a FutureTask together with an int tag, so ConstrainedExecutorService's drain task can
 * recognise tagged submissions and cancel them by tag. run, cancel, get and the state checks all
 * forward to the inner task, which holds the only state besides the tag.
 */
package com.fenvatia.rope.common.executor;

import android.support.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TaggedFuture<T> implements RunnableFuture<T> {

    private final FutureTask<T> task;
    private int tag;

    /**
     * get yields result once target completes normally.
     */
    public TaggedFuture(int tag, Runnable target, @NonNull T result) {
        this.tag = tag;
        this.task = new FutureTask<>(target, result);
    }

    public TaggedFuture(int tag, Callable<T> callable) {
        this.tag = tag;
        this.task = new FutureTask<>(callable);
    }

    @Override
    public void run() {
        this.task.run();
    }

    @Override
    public boolean cancel(boolean cleanRunning) {
        return this.task.cancel(cleanRunning);
    }

    @Override
    public boolean isCancelled() {
        return this.task.isCancelled();
    }

    @Override
    public boolean isDone() {
        return this.task.isDone();
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        return this.task.get();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.task.get(timeout, unit);
    }

    public int getTag() {
        return tag;
    }
}
