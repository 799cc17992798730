/*
 * Shares one Android CountDownTimer across the app through a lazily created singleton and adds
 * pause and resume on top of it. configure builds a new timer but does not start it, and resume
 * starts it. pause cancels the timer and keeps the last reported remaining time, so a later resume
 * rebuilds the timer for just that remaining time.
 */
package com.fenvatia.rope.logic.settings;

import android.os.CountDownTimer;

public class CountdownManager {
    private static volatile CountdownManager instance = null;

    private boolean paused = false;
    private long duration = 0;
    private long interval = 0;
    private long remaining = 0;
    private boolean finished = false;
    private CountDownTimer timer = null;
    private TickListener listener = null;

    private CountdownManager() {
    }

    public static CountdownManager getInstance() {
        if (instance == null) {
            synchronized (CountdownManager.class) {
                if (instance == null) {
                    instance = new CountdownManager();
                }
            }
        }
        return instance;
    }

    public CountdownManager configure(long millisInFuture, long countDownInterval) {
        // A zero duration or interval returns at once and leaves the current timer and flags as
        // they were.
        if (millisInFuture == 0) {
            return this;
        }
        if (countDownInterval == 0) {
            return this;
        }
        this.paused = false;
        this.finished = false;
        this.duration = millisInFuture;
        this.interval = countDownInterval;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // remaining and finished are updated only while a listener is set, so resuming
                // after a pause and isFinished both depend on setListener.
                if (listener == null) {
                    return;
                }
                listener.onTick(millisUntilFinished);
                remaining = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (listener == null) {
                    return;
                }
                listener.onFinish();
                finished = true;
            }
        };
        return this;
    }

    public CountdownManager setListener(TickListener listener) {
        this.listener = listener;
        return this;
    }

    public void resume() {
        if (paused) {
            this.paused = false;
            this.finished = false;
            // Example: a duration of 10000 whose last tick reported 6000 gives 4000 elapsed, so
            // configure(6000, interval) rebuilds the timer and also sets duration to 6000 for any
            // later pause. Because configure cleared paused, the recursive call takes the other
            // branch and starts the timer.
            long finished = duration - remaining;
            configure(duration - finished, interval);
            resume();
        } else {
            if (null != timer) {
                paused = false;
                finished = false;
                timer.start();
            }
        }
    }

    public void pause() {
        if (null != timer) {
            paused = true;
            timer.cancel();
            timer = null;
        }
    }

    public void stop() {
        if (null != timer) {
            // stop marks the countdown as finished without calling the listener's onFinish.
            this.finished = true;
            this.paused = false;
            timer.cancel();
            timer = null;
        }
    }

    public boolean isFinished() {
        return this.finished;
    }

    public interface TickListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
