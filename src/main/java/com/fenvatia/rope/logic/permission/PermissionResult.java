/*
 * The result of one permission request, as emitted by PermissionHelper.requestEach.
 */
package com.fenvatia.rope.logic.permission;

/**
 * Outcome of one runtime permission request.
 */
public class PermissionResult {
    public final boolean granted;
    /**
     * PermissionHelper sets this true only when granted is false.
     */
    public final boolean shouldShowRequestPermissionRationale;

    public PermissionResult(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
