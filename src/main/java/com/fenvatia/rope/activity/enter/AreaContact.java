/*
 * Declares the contract between the area screen and its presenter, plus the model for each row of
 * the area list. AreaActivity implements AreaView, and the presenter, the adapter and the activity
 * pass AreaModel objects between them.
 */
package com.fenvatia.rope.activity.enter;

import android.view.View;

import com.fenvatia.scale.ui.base.PresenterSetter;

import java.io.Serializable;

/**
 * 功能描述：地区选择内容
 */

public class AreaContact {

    /**
     * Callbacks the presenter uses to hand over the list adapter, switch the loading dialog and
     * get the row click listener.
     */
    public interface AreaView extends PresenterSetter {

        void showAdapter(com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter wrapperAdapter);

        void resetAdapter();

        void loadingStatus(boolean show);

        View.OnClickListener getClickEvent();
    }

    /**
     * One row of the list: an id that is saved as the user region, a display name, an icon
     * resource and whether that icon is shown. The model is Serializable and is handed to
     * RegisterActivity.
     */
    public static class AreaModel implements Serializable {
        /**
         * If never set, the id stays 1, which is the value AreaActivity treats as the endpoint
         * region.
         */
        private int mItemId = 1;
        private String mItemName = null;
        private int mItemRes = 0;
        /**
         * AreaAdapter sets this to true only for the row clicked last.
         */
        private boolean isItemResVisibility = false;

        public boolean isItemResVisibility() {
            return isItemResVisibility;
        }

        public void setItemResVisibility(boolean itemResVisibility) {
            isItemResVisibility = itemResVisibility;
        }

        public int getItemId() {
            return mItemId;
        }

        public void setItemId(int itemId) {
            this.mItemId = itemId;
        }

        public String getItemName() {
            return mItemName;
        }

        public void setItemName(String itemName) {
            this.mItemName = itemName;
        }

        public int getItemRes() {
            return mItemRes;
        }

        public void setItemRes(int itemRes) {
            this.mItemRes = itemRes;
        }
    }
}
