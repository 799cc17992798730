/*
 * Runs entity reads and writes through ORMLite DAOs from DatabaseHelper and tells registered
 * DbObserver instances about changes. The single-row and query methods turn a SQLException into
 * -1, a count of 0 or null, and the batch methods print it. Observers are notified only when the
 * caller's callback flag is set. The enqueue methods wrap a request in a Task and append it to a
 * static queue guarded by one lock. A single worker thread, started on first use, takes tasks in
 * FIFO order and runs them through execute, and each result reaches its ResultCallback through a
 * Message posted to UiController and handled by MessageHandler.
 */
package com.fenvatia.scale.logic.database;

import android.content.Context;
import android.os.Message;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.fenvatia.scale.common.DatabaseHelper;
import com.fenvatia.scale.ui.UiController;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DatabaseManager {

    private static final int ACTION_UPDATE = 1;
    private static final int ACTION_CREATE = 2;
    private static final int ACTION_DELETE = 3;
    private static final int ACTION_SAVE_BATCH = 4;
    private static final int ACTION_QUERY_LIST = 5;
    private static final int ACTION_QUERY_FIRST = 6;
    private static final int ACTION_QUERY_LAST = 7;
    /**
     * Used only for batch notices, where it selects onDeleteBatch; ACTION_DELETE there selects
     * onDeleteAll instead.
     */
    private static final int ACTION_NOTIFY_BATCH = 8;
    /**
     * Update notices switch on ACTION_DEFAULT, which equals ACTION_UPDATE (1), so either name
     * selects onUpdate or onUpdateBatch.
     */
    private static final int ACTION_DEFAULT = ACTION_UPDATE;
    /**
     * Holds the application context, so the process-wide singleton keeps no reference to a
     * shorter-lived context that first asked for it.
     */
    public Context appContext;
    private static Thread workerThread;
    /**
     * FIFO list of pending tasks, changed only while lock is held, by enqueue and TaskWorker.
     */
    private static final ArrayList<Task<?>> taskQueue = new ArrayList<>();
    private static final Lock lock = new ReentrantLock();
    private static final Condition taskAvailable = lock.newCondition();
    /**
     * Set true when the worker starts and cleared nowhere in this class, so enqueue starts the
     * thread once and later calls only signal it.
     */
    private static boolean running;
    private static DatabaseManager instance;

    private DatabaseManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The first caller's context fixes appContext; contexts passed later are ignored.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }


    /**
     * Matches observers on the object's exact runtime class name, so observers of a superclass are
     * not called; actions other than update, create and delete call no hook.
     */
    private <T> void notifyObservers(int action, T object) {
        for (DbObserver observer : getDbHelper().getObservers()) {
            if (observer.getEntityName().equals(object.getClass().getName())) {
                switch (action) {
                    case ACTION_DEFAULT:
                        observer.onUpdate(object);
                        break;
                    case ACTION_CREATE:
                        observer.onCreate(object);
                        break;
                    case ACTION_DELETE:
                        observer.onDelete(object);
                        break;
                }
            }
        }
    }

    /**
     * Matched on tClass rather than an instance, so it works for an empty or null list, and it
     * holds the observer list's monitor while looping. ACTION_DELETE calls onDeleteAll without the
     * list, and ACTION_NOTIFY_BATCH calls onDeleteBatch with it.
     */
    @SuppressWarnings("unchecked")
    private <T> void notifyBatchObservers(int action, List<T> objectList, Class<T> tClass) {
        List<DbObserver<?>> observers = getDbHelper().getObservers();
        synchronized (observers) {
            for (DbObserver observer : observers) {
                if (observer.getEntityName().equals(tClass.getName())) {
                    switch (action) {
                        case ACTION_DEFAULT:
                            observer.onUpdateBatch(objectList);
                            break;
                        case ACTION_CREATE:
                            observer.onCreateBatch(objectList);
                            break;
                        case ACTION_DELETE:
                            observer.onDeleteAll();
                            break;
                        case ACTION_NOTIFY_BATCH:
                            observer.onDeleteBatch(objectList);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Looks the DAO up through DatabaseHelper on every call; the unchecked cast lets callers
     * choose T to match the entity class they pass.
     */
    @SuppressWarnings("unchecked")
    public <T> Dao<T, ?> getDao(Class<?> tClass) throws SQLException {
        return getDbHelper().getDao((Class<T>) tClass);
    }

    public DatabaseHelper getDbHelper() {
        return DatabaseHelper.getInstance(appContext);
    }

    /**
     * Returns the number of rows ORMLite updated, or -1 on SQLException; onUpdate is sent only
     * when at least one row changed, so an object whose id matches no row sends no notice.
     */
    public <T> int update(T tar, boolean callback) {
        Dao<T, ?> dao;
        try {
            dao = getDao(tar.getClass());
            int out = dao.update(tar);
            if (out > 0 && callback) {
                notifyObservers(ACTION_DEFAULT, tar);
            }
            return out;
        } catch (SQLException e) {
        }
        return -1;
    }

    /**
     * The rows changed by a prepared UpdateBuilder are not loaded as objects, so observers get
     * onUpdateBatch with a new empty list; a builder touching 3 rows returns 3 and still sends
     * that empty list.
     */
    public <T> int updateWithBuilder(UpdateBuilder builder, Class tar, boolean callback) {
        try {
            int out = getDao(tar).update(builder.prepare());
            if (out > 0 && callback) notifyBatchObservers(ACTION_DEFAULT, new ArrayList<T>(), tar);
            return out;
        } catch (SQLException e) {
        }
        return -1;
    }


    public <T> void updateBatch(final List<T> tar, final Class<T> entity, boolean callback) {
        // A null or empty list returns at once with no write and no notice.
        if (tar == null || tar.size() == 0) {
            return;
        }
        Dao<T, ?> dao;
        try {
            dao = getDao(entity);
            final Dao<T, ?> finalDao = dao;
            // All updates run inside one callBatchTasks call; an exception from any row is caught
            // below and skips the batch notice.
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (T object : tar) {
                        finalDao.update(object);
                    }
                    return null;
                }
            });
            if (callback) {
                notifyBatchObservers(ACTION_DEFAULT, tar, entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> int create(T tar, boolean callback) {
        try {
            int out = getDao(tar.getClass()).create(tar);
            if (out > 0 && callback) {
                notifyObservers(ACTION_CREATE, tar);
            }
            return out;
        } catch (SQLException e) {
        }
        return -1;
    }


    /**
     * There is no empty check here: an empty list still sends onCreateBatch with that empty list
     * when callback is set, and a null list fails inside the batch call and is only printed.
     */
    public <T> void createBatch(final List<T> tar, final Class<T> cls, final boolean callback) {
        try {
            final Dao<T, ?> dao = (Dao<T, ?>) getDao(cls);
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (int i = 0; i < tar.size(); i++) {
                        dao.create(tar.get(i));
                    }
                    return null;
                }
            });
            if (callback) {
                notifyBatchObservers(ACTION_CREATE, tar, cls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the lines changed reported by ORMLite's createOrUpdate, or -1 on SQLException; the
     * status picks onCreate or onUpdate, and a status that is neither sends nothing.
     */
    public <T> int createOrUpdate(T tar, boolean callback) {
        try {
            Dao.CreateOrUpdateStatus status = getDao(tar.getClass()).createOrUpdate(tar);
            if (callback) {
                if (status.isCreated()) {
                    notifyObservers(ACTION_CREATE, tar);
                } else if (status.isUpdated()) {
                    notifyObservers(ACTION_DEFAULT, tar);
                }
            }
            return status.getNumLinesChanged();
        } catch (SQLException e) {
        }
        return -1;
    }


    /**
     * Each item gets its own create or update notice when callback is set, and then the batch gets
     * an update notice. A failure stops at that item: earlier rows stay written and no batch notice
     * is sent.
     */
    public <T> void createOrUpdateBatch(List<T> tar, Class<T> cls, boolean callback) {
        try {
            Dao<T, ?> dao = getDao(cls);
            // Each row is written by its own createOrUpdate call, not inside callBatchTasks.
            for (T object : tar) {
                Dao.CreateOrUpdateStatus status = dao.createOrUpdate(object);
                if (callback) {
                    if (status.isCreated()) {
                        notifyObservers(ACTION_CREATE, object);
                    } else if (status.isUpdated()) {
                        notifyObservers(ACTION_DEFAULT, object);
                    }
                }
            }
            if (callback) {
                notifyBatchObservers(ACTION_DEFAULT, tar, cls);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Observers get onDelete before the delete runs, so they are told even when it then fails or
     * removes no row. With a builder, which must be a DeleteBuilder because the cast is unguarded,
     * tar only supplies the DAO class and the notice.
     */
    public <T> int delete(T tar, StatementBuilder<T, ?> builder, boolean callback) {
        try {
            Dao<T, ?> dao = getDao(tar.getClass());
            if (callback) {
                notifyObservers(ACTION_DELETE, tar);
            }
            if (builder != null) {
                DeleteBuilder dBuilder = (DeleteBuilder) builder;
                return dao.delete(dBuilder.prepare());
            } else {
                return dao.delete(tar);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * With callback set the row is loaded first so observers receive the entity about to go; an id
     * with no row sends no notice and the delete returns 0.
     */
    public <T> int deleteById(Class<T> cls, long id, boolean callback) {
        try {
            Dao dao = getDao(cls);
            if (callback) {
                Object target = dao.queryForId(id);
                if (target != null) {
                    notifyObservers(ACTION_DELETE, target);
                }
            }
            return dao.deleteById(id);
        } catch (SQLException e) {
        }
        return -1;
    }

    /**
     * Rows are deleted one call at a time; a SQLException stops the loop, keeps rows already
     * deleted and skips the onDeleteBatch notice.
     */
    public <T> void deleteBatch(List<T> tar, Class<T> cls, boolean callback) {
        if (tar == null || tar.size() == 0) {
            return;
        }
        try {
            Dao<T, ?> dao = getDao(cls);
            for (T object : tar) {
                dao.delete(object);
            }
            if (callback) {
                notifyBatchObservers(ACTION_NOTIFY_BATCH, tar, cls);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null builder returns -1 without touching the table. Otherwise onDeleteAll, which takes no
     * list, is sent before the delete runs, so the null list passed here never reaches observers.
     */
    public <T> int deleteWithBuilder(Class<T> cls, StatementBuilder<T, ?> builder, boolean callback) {
        try {
            Dao<T, ?> dao = getDao(cls);
            if (builder != null) {
                DeleteBuilder dBuilder = (DeleteBuilder) builder;
                if (callback) {
                    notifyBatchObservers(ACTION_DELETE, null, cls);
                }
                return dao.delete(dBuilder.prepare());
            }
        } catch (SQLException e) {
        }
        return -1;
    }


    /**
     * A null builder reads every row; otherwise the builder must be a QueryBuilder for this
     * entity. A SQLException yields null, not an empty list.
     */
    public <T> List<T> queryList(Class<T> cls, StatementBuilder<Object, ?> builder) {
        try {
            Dao<T, ?> dao = getDao(cls);
            if (builder == null) {
                return dao.queryForAll();
            } else {
                QueryBuilder<T, ?> qBuilder = (QueryBuilder<T, ?>) builder;
                return dao.query(qBuilder.prepare());
            }
        } catch (SQLException e) {
        }
        return null;
    }

    /**
     * Without a builder every row is loaded and the first kept; catching Exception also turns a
     * builder of the wrong type into null.
     */
    public <T> T queryFirst(Class<T> cls, StatementBuilder<Object, ?> builder) {
        try {
            Dao<T, ?> dao = getDao(cls);
            if (builder == null) {
                List<T> result = dao.queryForAll();
                if (result != null && result.size() > 0) {
                    return result.get(0);
                }
                return null;
            } else {
                QueryBuilder<T, ?> qBuilder = (QueryBuilder<T, ?>) builder;
                return dao.queryForFirst(qBuilder.prepare());
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Loads the whole result through queryList and takes the last element: for rows [a, b, c] it
     * returns c, and null for an empty or failed query. Which row is last depends on the builder's
     * ordering.
     */
    public <T> T queryLast(Class<T> cls, StatementBuilder<Object, ?> builder) {
        List<T> result = queryList(cls, builder);
        if (result != null && result.size() > 0) {
            return result.get(result.size() - 1);
        }
        return null;
    }

    /**
     * Returns 0 both for a null builder and on SQLException, so 0 does not prove the table is
     * empty. setCountOf(true) changes the caller's builder, which stays a count query if reused.
     */
    public <T> long queryCount(Class<T> cls, StatementBuilder<Object, ?> builder) {
        try {
            Dao<T, ?> dao = getDao(cls);
            if (builder != null) {
                QueryBuilder<T, ?> qBuilder = (QueryBuilder<T, ?>) builder;
                qBuilder.setCountOf(true);
                return dao.countOf(qBuilder.prepare());
            }
        } catch (SQLException e) {
        }
        return 0;
    }

    /**
     * A single object is queued as a one-item ACTION_SAVE_BATCH task and saved by
     * createOrUpdateBatch on the worker; the callback then receives null because that branch sets
     * no result.
     */
    public <T> void enqueueSave(T object, ResultCallback callback, StatementBuilder<Object, ?> builder, boolean callbackRequired) {
        Task task = new Task();
        task.addEntity(object);
        task.setCallbackRequired(callbackRequired);
        task.setBuilder(builder);
        task.setEntityClass(object.getClass());
        task.setCallback(callback);
        task.setAction(ACTION_SAVE_BATCH);
        enqueue(task);
    }


    /**
     * A null list leaves the task empty. The task still runs and, when callbackRequired is set,
     * sends a batch notice with an empty list.
     */
    public <T> void enqueueSaveBatch(List<T> objects, ResultCallback callback, Class<T> cls, StatementBuilder<Object, ?> builder, boolean callbackRequired) {
        Task task = new Task();
        task.addEntities(objects);
        task.setCallback(callback);
        task.setCallbackRequired(callbackRequired);
        task.setBuilder(builder);
        task.setEntityClass(cls);
        task.setAction(ACTION_SAVE_BATCH);
        enqueue(task);
    }

    /**
     * The callback gets the list from queryList, or null when the query failed.
     */
    public <T> void enqueueQueryList(Class<T> cls, ResultCallback callback, StatementBuilder<Object, ?> builder) {
        Task task = new Task();
        task.setEntityClass(cls);
        task.setCallback(callback);
        task.setBuilder(builder);
        task.setAction(ACTION_QUERY_LIST);
        enqueue(task);
    }

    /**
     * The callback sees null both when no row matches and when the query fails.
     */
    public <T> void enqueueQueryFirst(Class<T> cls, ResultCallback callback, StatementBuilder<Object, ?> builder) {
        Task task = new Task();
        task.setEntityClass(cls);
        task.setBuilder(builder);
        task.setCallback(callback);
        task.setAction(ACTION_QUERY_FIRST);
        enqueue(task);
    }

    public <T> void enqueueQueryLast(Class<T> cls, ResultCallback callback, StatementBuilder<Object, ?> builder) {
        Task task = new Task();
        task.setEntityClass(cls);
        task.setBuilder(builder);
        task.setCallback(callback);
        task.setAction(ACTION_QUERY_LAST);
        enqueue(task);
    }


    // Queues the task and starts the worker thread if it is not running yet.
    private <T> void enqueue(Task<T> task) {
        // signal on taskAvailable needs lock held, and adding under the same lock keeps the worker
        // from changing the ArrayList at the same moment.
        lock.lock();
        taskQueue.add(task);
        if (!running || workerThread == null) {
            running = true;
            workerThread = new Thread(new TaskWorker<T>(), "DBThread");
            workerThread.start();
        }
        // Wakes the worker if it is blocked in await; a busy worker finds the new entry anyway,
        // since it checks the queue size before waiting.
        taskAvailable.signal();
        lock.unlock();
    }


    /**
     * Actions without a branch here, ACTION_UPDATE among them, do nothing and deliver null; create
     * and delete act only on the task's last entity, and a save leaves the result null.
     */
    private <T> void execute(Task<T> task) {
        Object result = null;

        switch (task.getAction()) {
            case ACTION_SAVE_BATCH:
                createOrUpdateBatch(task.getEntities(), task.getEntityClass(), task.isCallbackRequired());
                break;

            case ACTION_CREATE:
                if (task.getLastEntity() != null) {
                    result = create(task.getLastEntity(), task.isCallbackRequired());
                }
                break;

            case ACTION_DELETE:
                if (task.getLastEntity() != null) {
                    result = delete(task.getLastEntity(), task.getBuilder(), task.isCallbackRequired());
                }
                break;

            case ACTION_QUERY_LIST:
                result = queryList(task.getEntityClass(), task.getBuilder());
                break;

            case ACTION_QUERY_FIRST:
                result = queryFirst(task.getEntityClass(), task.getBuilder());
                break;

            case ACTION_QUERY_LAST:
                result = queryLast(task.getEntityClass(), task.getBuilder());
                break;
        }

        // Without a callback the result is dropped.
        if (task.getCallback() != null) {
            deliverResult(task, result);
        }
    }

    /**
     * The result is stored on the task so the Message only carries the task; what = 1 is the code
     * MessageHandler checks.
     */
    private <T> void deliverResult(Task<T> task, Object result) {

        task.setResult(result);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = task;
        UiController.getInstance().postWithCallback(msg, new MessageHandler());
    }


    // Takes tasks from the queue one at a time and runs them off the caller's thread.
    private class TaskWorker<T> implements Runnable {
        @Override
        public void run() {
            while (running) {
                Task<T> task = null;
                lock.lock();
                try {
                    // await releases the lock while blocked; after it returns the size is checked
                    // again, so a wakeup with an empty queue leaves task null and the loop waits
                    // again.
                    if (taskQueue.size() <= 0) {
                        taskAvailable.await();
                    }
                    if (taskQueue.size() > 0) {
                        task = (Task<T>) taskQueue.remove(0);
                    }
                    // The lock is released before execute so other threads can enqueue while a
                    // slow database task runs.
                    lock.unlock();
                    if (task != null) {
                        try {
                            execute(task);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupted await still returns holding the lock, so it is released here
                    // before the loop goes back to waiting.
                    lock.unlock();
                }
            }

        }

    }

    /**
     * Receives the Message posted by deliverResult and calls the task's callback with the stored
     * result; only tasks with a non-null callback are posted.
     */
    private class MessageHandler implements UiController.Callback {
        @Override
        public void onDispatched(Message msg) {
            if (msg.what == 1) {
                Task task = (Task) msg.obj;
                task.getCallback().onResult(task.getResult());
            }
        }

        @Override
        public void onPosted(Message msg) {

        }
    }

}
