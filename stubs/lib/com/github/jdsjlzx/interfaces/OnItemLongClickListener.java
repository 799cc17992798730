/*
 * Stand-in for LRecyclerView (not served): long press on a row of LRecyclerViewAdapter, with the
 * row's position in the wrapped adapter.
 */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
