/*
 * Serves a fixed list of fragments to a view pager by position, with tab titles taken from a
 * parallel array. As a FragmentStatePagerAdapter it can destroy off-screen fragments and keep only
 * their saved state.
 */
package com.fenvatia.rope.activity.main.course;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class CoursePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = null;

    private String[] titles = new String[4];

    public CoursePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Both arguments are kept as passed. titles needs an entry for every fragment, since
     * getPageTitle indexes it by the same position.
     */
    public CoursePagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] t) {
        super(fm);
        this.fragments = fragments;
        titles = t;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
