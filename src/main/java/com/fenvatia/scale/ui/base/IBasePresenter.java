package com.fenvatia.scale.ui.base;

/**
 * 类功能说明：基础presenter
 */
public interface IBasePresenter extends android.arch.lifecycle.LifecycleObserver {

}
