/*
 * Lazily created process-wide singleton that sends tagged work through a
 * ConstrainedExecutorService on a fixed thread pool, forwarding each call unchanged so callers can
 * drop pending work by removing its tag.
 */
package com.fenvatia.rope.common.executor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class UiInteractionExecutor {

    private static final int MAX_CONCURRENCY = 1;
    private static UiInteractionExecutor instance;
    private ExecutorService threadPool;
    private ConstrainedExecutorService executor;

    private UiInteractionExecutor() {
        int cpus = Runtime.getRuntime().availableProcessors();
        // The limit is the smaller of 1 and the processor count, and availableProcessors is at
        // least 1, so it is 1 and tasks run one at a time in queue order.
        int maxConcurrency = MAX_CONCURRENCY <= cpus ? MAX_CONCURRENCY : cpus;
        threadPool = Executors.newFixedThreadPool(maxConcurrency);
        executor = ConstrainedExecutorService.create("UiInteractionExecutorHelper", maxConcurrency, threadPool);
    }

    public static UiInteractionExecutor getInstance() {
        if (instance == null) {
            instance = new UiInteractionExecutor();
        }
        return instance;
    }

    public void executeTagged(int tag, Runnable runnable) {
        executor.executeTagged(tag, runnable);
    }

    public <T> Future<T> submitTagged(int tag, Runnable runnable, T clz) {
        return executor.submitTagged(tag, runnable, clz);
    }

    public <T> Future<T> submitTaggedCallable(int tag, Callable<T> callable) {
        return executor.submitTaggedCallable(tag, callable);
    }

    public void removeTag(int tag) {
        executor.removeTag(tag);
    }

}
