/*
 * Shows quiz categories as scrollable tabs over a ViewPager. The pager adapter is attached empty
 * in onCreate, and getCategories fills it from the server dictionary "ans_base_classify". Each
 * dictionary entry gives one id, one tab label and one QuanCategoryFragment, and the three lists
 * go to the adapter together.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.quan.DictBean;
import com.dorrenix.zhyg1.ui.adapter.QuanCategoryVpAdapter;
import com.library.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答题分类: one page per category of the server's dictionary, each a QuanCategoryFragment listing
 * that category's quiz bases.
 */
public class QuanCategoryActivity extends BaseActivity {

    /**
     * Attached to the pager before any data arrives; its lists are set only when the dictionary
     * reply comes.
     */
    private QuanCategoryVpAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_category);
        initToolBar((Toolbar) findViewById(R.id.toolbar), (TextView) findViewById(R.id.tv_title), true, "分类", R.mipmap.back_black);
        ViewPager viewPager = (ViewPager) findViewById(R.id.category_vp);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.category_tab);
        // Scrollable mode lets any number of categories fit, each tab taking its own width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mAdapter = new QuanCategoryVpAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Tabs take their titles from the adapter, so they appear once the labels are set.
        tabLayout.setupWithViewPager(viewPager);
        getCategories();
    }

    private void getCategories() {
        serverDao.getQuanClassifyKeyword("ans_base_classify", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only errNum "0" fills the pager; any other reply leaves the screen with no
                    // tabs.
                    if (jsonObject.get("errNum").equals("0")) {
                        DictBean.RetDataBean retDataBean = new Gson().fromJson(jsonObject.get("retData").toString(), DictBean.RetDataBean.class);
                        List<String> ids = new ArrayList<>();
                        List<String> labels = new ArrayList<>();
                        List<Fragment> fragments = new ArrayList<>();
                        // ids, labels and fragments are filled in the same order, so index i of
                        // each belongs to the same dictionary entry.
                        for (DictBean.RetDataBean.DictListBean dictListBean : retDataBean.getDictList()) {
                            ids.add(dictListBean.getId());
                            labels.add(dictListBean.getLabel());
                            fragments.add(QuanCategoryFragment.getInstance());
                        }
                        // The setters are chained, so each returns the adapter for the next call.
                        mAdapter.setCategoriesId(ids).setCategories(labels).setFragments(fragments);
                    }
                } catch (JSONException e) {
                    // A reply that isn't valid JSON is only logged and the pager stays empty.
                    e.printStackTrace();
                }
            }
        });
    }
}
