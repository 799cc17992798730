/*
 * Hosts the course tab: a title bar above a TabLayout and a ViewPager with four pages.
 * onCreateView inflates and binds the layout, then setupViewPager builds one CourseListFragment
 * per tab title and links the tabs to the pager. Each page receives its index and its title. A tab
 * click moves the pager to that page with a smooth scroll.
 */
package com.fenvatia.rope.activity.main.course;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.ui.base.BaseMVPFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseFragmet extends BaseMVPFragment implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Cleared and refilled every time the view is created, so a rebuilt view never holds duplicate
     * pages.
     */
    List<Fragment> fragments = new ArrayList<>();
    private CoursePagerAdapter pagerAdapter;

    /**
     * Its length of four fixes how many tabs and pages exist.
     */
    private String[] tabTitles = new String[4];

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course, container, false);
        bindButterknife(rootView);
        // Has to run after binding, because setupViewPager uses the bound title, tab and pager
        // views.
        setupViewPager();
        return rootView;
    }

    private   void setupViewPager(){
        initTitle();
        tabTitles[0] = getResources().getString(R.string.course_list_tab_1);
        tabTitles[1] = getResources().getString(R.string.course_list_tab_2);
        tabTitles[2] = getResources().getString(R.string.course_list_tab_3);
        tabTitles[3] = getResources().getString(R.string.course_list_tab_4);

        fragments.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(CourseListFragment.newInstance(i, tabTitles[i]));
        }

        // The child fragment manager keeps the pages owned by this fragment.
        pagerAdapter = new CoursePagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(this);
        // A limit of 4 keeps every page alive when switching tabs, since there are only four
        // pages.
        mViewPager.setOffscreenPageLimit(4);
    }

    private void initTitle() {

        mMainTitleLayout.setLeftIconVisibility(View.GONE)
                .setRightIconVisibility(View.GONE)
                .setTitleText(getString(R.string.main_tab_course));
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Passing true makes the pager scroll smoothly to the chosen page instead of jumping.
        mViewPager.setCurrentItem(tab.getPosition(), true);

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


}
