package com.fenvatia.rope.common;

import android.content.Intent;
import android.util.SparseArray;

/**
 * Hands an Activity's onActivityResult to the handler registered for its request code (e.g.
 * CameraHelper).
 */
public class ActivityResultDispatcher {

    public interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    private static final ActivityResultDispatcher instance = new ActivityResultDispatcher();

    private final SparseArray<ResultHandler> handlers = new SparseArray<>();

    public static ActivityResultDispatcher getInstance() {
        return instance;
    }

    /**
     * One result per registration: the handler is removed once it has the result.
     */
    public void register(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        if (handler != null) {
            handlers.remove(requestCode);
            handler.onActivityResult(resultCode, data);
        }
    }
}
