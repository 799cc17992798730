/*
 * Base for listeners that DatabaseManager calls when entities of one class change; every hook does
 * nothing until a subclass overrides it.
 */
package com.fenvatia.scale.logic.database;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class DbObserver<T> {
    private Class<T> entityClass;

    /**
     * Reads T from the direct superclass's type argument, so a subclass must name it concretely,
     * as in new DbObserver<SomeEntity>() {}.
     */
    public DbObserver() {
        entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
    }

    public String getEntityName() {
        return entityClass.getName();
    }

    public String getEntitySimpleName() {
        return entityClass.getSimpleName();
    }

    public Class<T> getEntityClass() {
        return entityClass;
    }

    public void onDeleteAll() {
    }

    public void onCreate(T entity) {
    }

    public void onCreateBatch(List<T> entities) {
    }

    public void onUpdate(T entity) {
    }

    public void onUpdateBatch(List<T> entities) {
    }

    public void onDelete(T entity) {
    }

    public void onDeleteBatch(List<T> entities) {
    }
}
