/*
 * Broadcasts app state changes (background, home, running, resume) to registered listeners through
 * one shared instance. Listeners are kept in a static copy-on-write list that the constructor
 * creates. Callers register with addListener, and YmBasicActivity signals states through
 * dispatchAppState. Once release has emptied a non-empty list, the list is null, so later
 * registrations are ignored and dispatches do nothing.
 */
package com.fenvatia.scale.ui.activity;

import java.util.concurrent.CopyOnWriteArrayList;

public class UIClient {
    public static UIClient instance;

    public static UIClient getInstance() {
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }

    private static UIClient createInstance() {
        return UIClient.InstanceHolder.instance;
    }

    public UIClient() {
        listeners = new CopyOnWriteArrayList<AppStateListener>();
    }

    /**
     * The list is static, so every constructor call replaces it and drops the listeners registered
     * earlier.
     */
    private static CopyOnWriteArrayList<AppStateListener> listeners;

    public void addListener(AppStateListener listener) {
        if(listeners != null){
            // Duplicates are skipped, so each listener receives a given dispatch once.
            if(!listeners.contains(listener)){
                listeners.add(listener);
            }
        }
    }

    public void removeListener(AppStateListener listener) {
        if(listeners != null) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public void release(){
        // With no listeners the empty list is kept, so registration still works afterwards.
        if(listeners != null && listeners.size() > 0) {
            listeners.clear();
            listeners = null;
        }
    }

    public enum AppState {
        background, running, home, onresume
    }

    public void dispatchAppState(AppState state) {
        if (listeners == null) {
            return;
        }
        // Iteration runs over a snapshot of the list, so listeners added or removed during a
        // callback only affect later dispatches.
        for (AppStateListener listener : listeners) {
            if(listener == null){
                continue;
            }
            if(state == AppState.background) {
                //从前台切换到后台
                listener.onBackground();
            } else if(state == AppState.home) {
                //切换到home
                listener.onHome();
            } else if(state == AppState.running) {
                listener.onRunning();
            } else if(state == AppState.onresume) {
                listener.onResume();
            }
        }
    }

    private static class InstanceHolder {
        private static UIClient instance = new UIClient();
    }

    public interface AppStateListener {
        void onBackground();
        void onRunning();
        void onHome();
        void onResume();
    }
}
