/*
 * Empty marker interface with no methods, implemented by BaseServiceHolder.
 */
package com.fenvatia.scale.ui.base;

public interface BaseMarker {
}
