/*
 * Implemented by both base activities, which return true only between onResume and onPause.
 */
package com.fenvatia.scale.ui.activity;

/**
 * 类功能说明：activity的活动状态标记
 */
public interface ActiveAware {
    boolean isActive();
}
