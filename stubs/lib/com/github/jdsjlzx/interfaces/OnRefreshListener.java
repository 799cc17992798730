/*
 * Stand-in for LRecyclerView (not served): called when the list is pulled down at its top, or on
 * LRecyclerView.forceToRefresh().
 */
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
