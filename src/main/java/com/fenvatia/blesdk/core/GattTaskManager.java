/*
 * Singleton queue that runs CharacteristicTasks one at a time on one background thread. addTask
 * appends under the lock, then wakes the worker or starts it. runLoop waits on notEmpty, removes
 * the head, sleeps 10 ms and runs the task outside the lock. A DISCONNECT or FAIL response
 * silences the current task and drops the queued ones.
 */
package com.fenvatia.blesdk.core;

import android.content.Context;

import com.fenvatia.blesdk.bluetooh.BleResponseListener;
import com.fenvatia.blesdk.bluetooh.service.BleFactory;

import java.util.ArrayList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class GattTaskManager implements BleResponseListener {

  private static final String EMPTY_TEXT = "";

  private Lock lock = new ReentrantLock();
  private final Condition notEmpty = lock.newCondition();
  private boolean running = false;
  private Thread workerThread;// this it the thread responsible to run in the background

  private ArrayList<CharacteristicTask> taskQueue = new ArrayList<>();
  private CharacteristicTask currentTask = null;

  private static GattTaskManager instance;

  public GattTaskManager(Context context) {
    BleFactory.getInstance().addListener(this);
  }
  /** provide access to the singleton */
  public static synchronized GattTaskManager getInstance(Context context) {
    if (instance == null) {
      instance = new GattTaskManager(context);
    }
    return instance;
  }

  public void clearTasks() {
    if (taskQueue != null) {
      taskQueue.clear();
    }
  }

  /**
   * The first call starts the worker. Later calls signal notEmpty, which requires the lock held
   * here.
   */
  public void addTask(CharacteristicTask task) {
    lock.lock();

    taskQueue.add(task);

    if (running) {
      if (workerThread == null) {
        workerThread = new Thread(new TaskWorker());
        workerThread.start();
      }
      notEmpty.signal(); //task is enqueued,break from wait.
    } else {
      startWorker();
    }
    lock.unlock();
  }

  private void startWorker() {
    if (running) {
      return;
    }
    running = true;
    workerThread = new Thread(new TaskWorker(), "BleGattCharccteristicManager");
    workerThread.start();
  }

  private void runLoop() {
    while (running) {
      lock.lock();
      CharacteristicTask task = null;
      try {
        // Waits only when the queue is empty, then checks the size again. A wakeup that finds the
        // queue cleared leaves the task null, and runTask skips it.
        if (taskQueue.size() <= 0) {
          notEmpty.await();
        }
        if (taskQueue.size() > 0) {
          task = taskQueue.remove(0);
        }
        // Released before the task runs, so a poll lasting up to 10 s does not block addTask or
        // onResponse.
        lock.unlock();
        // sleep 10ms ,then do the task.
        Thread.sleep(10);
        runTask(task);
      } catch (InterruptedException e) {
        lock.unlock();
        timber.log.Timber.e(e.getStackTrace().toString());
      }
    }
  }

  private void runTask(CharacteristicTask task) {
    // Stays set after the task finishes until the next removal, so onResponse may silence a task
    // that has already ended.
    currentTask = task;
    if (currentTask == null) {
      return;
    }
    currentTask.run();
  }

  protected class TaskWorker implements Runnable {
    @Override
    public void run() {
      runLoop();
    }
  }

  @Override
  public void onResponse(BleResponse response) {
    if (response == null) {
      return;
    }
    if (response.getCode() == BleResponse.BleResponseCode.DISCONNECT
        || response.getCode() == BleResponse.BleResponseCode.FAIL) {
      // Taken so that clearing the queue does not interleave with addTask or the worker's removal.
      // The running task carries on, but its callbacks are silenced.
      lock.lock();
      if (currentTask != null) {
        currentTask.setNotifyEnabled(false);
      }
      clearTasks();
      lock.unlock();
    }
  }
}
