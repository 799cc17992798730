/*
 * Lets a view receive its presenter; both MVP base classes implement it.
 */
package com.fenvatia.scale.ui.base;

/**
 * 类功能说明：settter
 */
public interface PresenterSetter<T extends IBasePresenter> {
    void setPresenter(T t);
}
