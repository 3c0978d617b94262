/*
 * Pager adapter that shows one QuanCategoryFragment per category, with the category title as the
 * page title. The fragment, id and title lists are matched by index, so each must have the same
 * order and at least as many entries as there are fragments. When the pager asks for a page, its
 * fragment receives the category id under the "category" argument key.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorrenix.zhyg1.ui.life.zhuanxiang.question.QuanCategoryFragment;

import java.util.List;

public class QuanCategoryVpAdapter extends FragmentPagerAdapter {
    private FragmentManager mFragmentManager;
    private List<Fragment> mFragments;
    private List<String> categories;
    private List<String> categoriesId;
    private String category;

    /**
     * Does not redraw. The ids must be set before the pager requests pages, because getItem reads
     * them at that point.
     */
    public QuanCategoryVpAdapter setCategoriesId(List<String> categoriesId) {
        this.categoriesId = categoriesId;
        return this;
    }

    public QuanCategoryVpAdapter setCategories(List<String> categories) {
        this.categories = categories;
        notifyDataSetChanged();
        return this;
    }

    //设置数据并刷新
    public QuanCategoryVpAdapter setFragments(List<Fragment> fragments) {
        mFragments = fragments;
        notifyDataSetChanged();
        return this;
    }

    public QuanCategoryVpAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        // The cast requires every fragment in the list to be a QuanCategoryFragment. The id at the
        // same index is attached as its argument.
        QuanCategoryFragment fragment = (QuanCategoryFragment) mFragments.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("category", categoriesId.get(position));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        // With no fragment list set, the pager has zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position);
    }
}
