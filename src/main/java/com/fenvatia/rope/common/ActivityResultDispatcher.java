package com.fenvatia.rope.common;

import android.content.Intent;
import android.util.SparseArray;

/**
 * 把 Activity 的 onActivityResult 交给按请求码登记的处理者 (如 CameraHelper)。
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
     * 每个请求码只用一次: 结果交出后登记即取消。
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
