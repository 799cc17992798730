/*
 * Limits how many queued tasks run at once on a delegate ExecutorService. execute queues work, and
 * scheduleDrain submits one DrainTask per free slot, counted in activeCount up to maxConcurrency;
 * each DrainTask runs one polled item, frees its slot and reschedules while work remains. Tags are
 * checked only when an item is polled, so removeTag drops queued TaggedRunnables and cancels
 * queued TaggedFutures carrying that tag.
 */
package com.fenvatia.rope.common.executor;

import android.support.annotation.NonNull;
import android.util.SparseIntArray;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ConstrainedExecutorService extends AbstractExecutorService {

    private static final String TAG = "ConstrainedExecutorService";

    private final String name;
    private final ExecutorService delegate;
    private final DrainTask drainer;
    private final BlockingQueue<Runnable> queue;
    /**
     * Counts DrainTasks handed to the delegate and not yet finished, not queued tasks; it never
     * exceeds maxConcurrency.
     */
    private final AtomicInteger activeCount;
    private final AtomicInteger peakQueueSize;

    private volatile int maxConcurrency;
    /**
     * A tag stored with value 1 is enabled, and an absent tag reads as 0; every access
     * synchronizes on this array.
     */
    private SparseIntArray enabledTags;

    public ConstrainedExecutorService(String name, int maxConcurrency,
                                      ExecutorService delegate,
                                      BlockingQueue<Runnable> queue) {

        if (maxConcurrency <= 0)
            throw new IllegalArgumentException("max concurrency must be > 0");

        this.name = name;
        this.delegate = delegate;
        this.maxConcurrency = maxConcurrency;
        this.queue = queue;
        this.drainer = new DrainTask();
        this.activeCount = new AtomicInteger(0);
        this.peakQueueSize = new AtomicInteger(0);
        enabledTags = new SparseIntArray();
    }

    public static ConstrainedExecutorService create(String name, int maxConcurrency,
                                                    ExecutorService delegate) {
        return new ConstrainedExecutorService(name, maxConcurrency, delegate,
                new LinkedBlockingQueue<Runnable>());
    }

    /**
     * Whether no task is queued and no drain task is running.
     */
    public boolean isIdle() {
        return queue.isEmpty() && activeCount.get() == 0;
    }

    @Override
    public void execute(Runnable runnable) {
        if (runnable == null)
            throw new NullPointerException("runnable parameter is null");

        if (!queue.offer(runnable))
            throw new RejectedExecutionException(name + " queue is full, size=" + queue.size());

        int currentQueueSize = queue.size();
        // One compareAndSet attempt is made; if another thread changed the peak in between, this
        // update is skipped.
        int oldPeakSize = peakQueueSize.get();
        if (currentQueueSize > oldPeakSize)
            peakQueueSize.compareAndSet(oldPeakSize, currentQueueSize);

        scheduleDrain();
    }

    public void executeTagged(int tag, Runnable runnable) {
        // The tag is enabled before queuing, so a tag cleared by removeTag becomes live again,
        // including for older queued work with it.
        synchronized (enabledTags) { enabledTags.put(tag, 1); }
        execute(new TaggedRunnable(tag, runnable));
    }

    public <T> Future<T> submitTagged(int tag, @NonNull Runnable runnable, @NonNull T r) {
        synchronized (enabledTags) { enabledTags.put(tag, 1); }
        TaggedFuture<T> future = new TaggedFuture<>(tag, runnable, r);
        execute(future);
        return future;
    }

    public <T> Future<T> submitTaggedCallable(int tag, Callable<T> callable) {
        synchronized (enabledTags) { enabledTags.put(tag, 1); }
        TaggedFuture<T> future = new TaggedFuture<>(tag, callable);
        execute(future);
        return future;
    }

    private void scheduleDrain() {
        // Claims one slot by compareAndSet and re-reads after a lost race. With max 1 and one
        // drain running, nothing is submitted here; when that drain ends, the count drops to 0, it
        // sees the queue non-empty, and it starts the next drain.
        for (int i = activeCount.get(); i < maxConcurrency; i = activeCount.get()) {
            if (activeCount.compareAndSet(i, i + 1)) {
                delegate.execute(drainer);
                break;
            }
        }
    }

    @Override
    public void shutdown() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Runnable> shutdownNow() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public boolean awaitTermination(long l, TimeUnit timeUnit) throws InterruptedException {
        throw new UnsupportedOperationException();
    }

    public void removeTag(int tag) {
        synchronized (enabledTags) {
            // get returns 0 for a missing key, so this guard keeps the negative result of
            // indexOfKey away from removeAt; work already running is not stopped.
            if (enabledTags.get(tag) != 0)
                enabledTags.removeAt(enabledTags.indexOfKey(tag));
        }
    }

    private boolean isTagEnabled(int tag) {
        synchronized (enabledTags) {
            return enabledTags.get(tag) != 0;
        }
    }

    private class DrainTask implements Runnable {
        @Override
        public void run() {
            try {
                Runnable next = queue.poll();
                if (next != null) {
                    if (next instanceof TaggedRunnable) {
                        TaggedRunnable tagged = (TaggedRunnable) next;
                        if (isTagEnabled(tagged.getTag()))
                            next.run();
                    } else if (next instanceof TaggedFuture) {
                        // A disabled TaggedFuture is cancelled so that callers blocked in get wake
                        // with CancellationException; a disabled TaggedRunnable is simply
                        // discarded.
                        TaggedFuture tagged = (TaggedFuture) next;
                        if (isTagEnabled(tagged.getTag()))
                            tagged.run();
                        else
                            tagged.cancel(true);
                    } else {
                        next.run();
                    }
                }
            } finally {
                // This runs even when the task threw, so the slot is released, and the exception
                // still reaches the delegate thread.
                activeCount.decrementAndGet();
                if (!queue.isEmpty())
                    scheduleDrain();
            }
        }
    }
}
