/*
 * Pairs a Runnable with an int tag so ConstrainedExecutorService can skip it once the tag is
 * removed.
 */
package com.fenvatia.rope.common.executor;

import android.support.annotation.NonNull;

public class TaggedRunnable implements Runnable {
    private int tag;
    private final Runnable runnable;

    public TaggedRunnable(int tag, @NonNull Runnable runnable){
        this.tag = tag;
        this.runnable = runnable;
    }

    public int getTag(){
        return tag;
    }

    @Override
    public void run(){
        runnable.run();
    }
}
