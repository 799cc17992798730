/*
 * Backs a ViewPager whose pages are ReportBarView instances, one per inner list, built in
 * instantiateItem and removed in destroyItem. setPages swaps the whole list, and
 * notifyDataSetChanged then arms a countdown that makes getItemPosition answer POSITION_NONE, so
 * views built from the old lists are destroyed and rebuilt from the new ones.
 */
package com.fenvatia.rope.logic.weigth.reportBar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ReportBarPagerAdapter extends PagerAdapter {

    private Context context;
    private List<List<ReportBarBean>> barBeanPages = new ArrayList<>();
    private int cachedCount = 0; // update  的时候 count
    /**
     * This is the number of pages the ViewPager currently holds.
     */
    private int heldCount = 0;

    public ReportBarPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * pages must be non-null because its toString is called before notifying.
     */
    public void setPages(List<List<ReportBarBean>> pages) {
        barBeanPages = pages;
        Timber.d("  setBars " + pages.toString());
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((View) object));
        heldCount--;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //创建一个新的View
        ReportBarView barView = new ReportBarView(context);
        barView.setBarBeans(barBeanPages.get(position));
        container.addView(barView);
        heldCount++;
        return barView;
    }


    @Override
    public int getCount() {
        return barBeanPages.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // The countdown covers every view the pager holds as well as the new page count; e.g. 3
        // held views and 1 new page give 3 POSITION_NONE answers, after which the default
        // POSITION_UNCHANGED returns.
        cachedCount = Math.max(getCount(), heldCount);
        super.notifyDataSetChanged();

    }

    @Override
    public int getItemPosition(Object object) {

        if (cachedCount > 0) {
            cachedCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
