/*
 * Stand-in for LRecyclerView (not served): tap on a row of LRecyclerViewAdapter, with the row's
 * position in the wrapped adapter.
 */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
