/*
 * Carries one queued DatabaseManager request: action, entity class, entities, optional query
 * builder and callback, and later the result that the worker stores for MessageHandler to hand
 * over.
 */
package com.fenvatia.scale.logic.database;

import com.j256.ormlite.stmt.StatementBuilder;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private ResultCallback callback;
    /**
     * Never null: it starts empty and addEntities ignores a null list, so the save path always has
     * a list to loop over.
     */
    private List<T> entities = new ArrayList<>();
    private StatementBuilder<Object, ?> builder;
    private int action;
    private Class<T> entityClass;
    private Object result;
    /**
     * Defaults to true, so a task whose creator never sets it still asks for observer notices.
     */
    private boolean callbackRequired = true;

    public void addEntity(T object) {
        entities.add(object);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<T> getEntities() {
        return entities;
    }

    public void addEntities(List<T> objects) {
        if (objects != null) {
            entities.addAll(objects);
        }
    }

    /**
     * Returns null for an empty list; create and delete tasks act only on this entity.
     */
    public T getLastEntity() {
        if (entities.size() > 0) {
            return entities.get(entities.size() - 1);
        }
        return null;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public Class<T> getEntityClass() {
        return entityClass;
    }

    public void setEntityClass(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public StatementBuilder<Object, ?> getBuilder() {
        return builder;
    }

    public void setBuilder(StatementBuilder<Object, ?> builder) {
        this.builder = builder;
    }

    public boolean isCallbackRequired() {
        return callbackRequired;
    }

    public void setCallbackRequired(boolean callbackRequired) {
        this.callbackRequired = callbackRequired;
    }
}
