/*
 * Builds the area list from the areas string array and passes it to an AreaAdapter wrapped in an
 * LRecyclerViewAdapter, which it gives to the view. The adapter is built with the view's click
 * listener, so loadAreas needs the view able to return that listener when it runs.
 */
package com.fenvatia.rope.activity.enter;

import android.content.Context;

import com.fenvatia.rope.R;
import com.fenvatia.scale.ui.base.IBasePresenter;

import java.util.ArrayList;

/**
 * 功能描述：地区选择页面
 */

public class AreaPresenter implements IBasePresenter {
    private Context context = null;
    private AreaContact.AreaView view = null;
    private AreaAdapter adapter = null;
    private com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter wrapperAdapter = null;
    private String[] areaNames = null;

    private ArrayList<AreaContact.AreaModel> areaList = null;

    public AreaPresenter(AreaContact.AreaView iView, Context _context) {
        view = iView;
        context = _context;
        areaNames = context.getResources().getStringArray(R.array.areas);
        areaList = new ArrayList<>();
    }

    /**
     * The wrapper is handed to the view before any data is added; setAreas then fills the inner
     * adapter and refreshes it.
     */
    public void loadAreas() {
        adapter = new AreaAdapter(context, view.getClickEvent());
        wrapperAdapter = new com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter(adapter);
        view.showAdapter(wrapperAdapter);
        // Appends to the list, so the presenter's list and the adapter's list hold the same model
        // objects.
        areaList.addAll(buildAreaList());
        adapter.setAreas(areaList);
    }

    private ArrayList<AreaContact.AreaModel> buildAreaList() {
        ArrayList<AreaContact.AreaModel> areas = new ArrayList<>();
        // The first entry is the header: id -1, a prompt text and a hidden icon.
        AreaContact.AreaModel position = new AreaContact.AreaModel();
        position.setItemId(-1);
        position.setItemName(context.getString(R.string.area_select_target));
        position.setItemRes(R.drawable.watch_register_ok_pressed);
        position.setItemResVisibility(false);
        areas.add(position);
        for (int i = 0; i < areaNames.length; i++) {
            AreaContact.AreaModel _area = new AreaContact.AreaModel();
            // Array order sets the ids: index 0 gets 1, index 1 gets 3 and index 2 gets 2, while
            // later entries keep the default 1. For example, a three-name array gives the ids -1,
            // 1, 3, 2.
            if (i == 0) {
                _area.setItemId(1);
            } else if (i == 1) {
                _area.setItemId(3);
            } else if (i == 2) {
                _area.setItemId(2);
            }
            _area.setItemName(areaNames[i]);
            _area.setItemRes(R.drawable.watch_register_ok_pressed);
            _area.setItemResVisibility(false);
            areas.add(_area);
        }
        return areas;
    }
}
