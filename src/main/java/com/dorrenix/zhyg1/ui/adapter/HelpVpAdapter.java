/*
 * Supplies a ViewPager's pages from a fragment list set by the caller, and titles each tab from
 * the help entry at the same position. Until setFragments runs the pager has no pages, and with no
 * help entries every title is empty.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorrenix.zhyg1.bean.HelpBean;

import java.util.List;

/**
 * Help pages, one per entry; each tab is titled with its entry's title.
 */
public class HelpVpAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<HelpBean.RetDataBean> mHelpBeans;

    public HelpVpAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        mFragments = fragments;
        notifyDataSetChanged();
    }

    /**
     * This does not notify the pager, so new titles appear only when setFragments next notifies.
     * The list must hold an entry for every fragment position, or getPageTitle throws.
     */
    public void setHelpBeans(List<HelpBean.RetDataBean> helpBeans) {
        mHelpBeans = helpBeans;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mHelpBeans == null ? "" : mHelpBeans.get(position).getTitle();
    }
}
