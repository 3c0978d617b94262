/*
 * Pages through a caller-supplied list of fragments. Each page is cast to HuodongFragment and
 * given arguments: its position as "state" plus the current type and tag. Page titles come from
 * one of two fixed four-entry arrays, and the type "my" picks the first of them. setFragments must
 * be called before the pager asks for a count, and each setter notifies the pager to refresh.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.dorrenix.zhyg1.ui.life.minsheng.huodong.HuodongFragment;

import java.util.List;

public class HuoDongVpAdatper extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    /**
     * Each title array has four entries, so the fragment list must have no more than four pages.
     */
    private String[] myTitles = {"全部", "我发起的", "我的收藏", "我参与的"};
    private String[] titles = {"全部", "最新发布", "即将结束", "已经结束"};
    private String type = "";
    private String tag = "";
    private FragmentManager mFragmentManager;

    public HuoDongVpAdatper(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    public void setTag(String tag) {
        this.tag = tag;
        notifyDataSetChanged();
    }

    public void setType(String type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public String getType() {
        return type;
    }

    public void setFragments(List<Fragment> fragments) {
        mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Every fragment in the list must be a HuodongFragment, or the cast throws.
        HuodongFragment huodongFragment = (HuodongFragment) mFragments.get(position);
        Bundle bundle = new Bundle();
        // The page index becomes the fragment's "state" argument: page 2 gets state 2.
        bundle.putInt("state", position);
        bundle.putString("type", type);
        bundle.putString("tag", tag);
        huodongFragment.setArguments(bundle);
        return huodongFragment;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any other type, including the empty default, uses the second title set.
        if (!TextUtils.isEmpty(type) && type.equals("my")) {
            return myTitles[position];
        } else {
            return titles[position];
        }
    }
}
