/*
 * Shows the help content as tabs, one page per entry returned by the server. onCreate binds the
 * views, sets up the toolbar and tab colors, creates the pager adapter and then requests the help
 * list. On success the JSON body is checked for errNum "0", its retData array is parsed into
 * beans, each bean's html goes into one HelpFragment, and the fragments and beans are handed to
 * the adapter. The adapter is then attached to the ViewPager and the TabLayout is linked to it.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.HelpBean;
import com.dorrenix.zhyg1.ui.adapter.HelpVpAdapter;
import com.library.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.vp)
    ViewPager mVp;
    private HelpVpAdapter mHelpVpAdapter;
    /**
     * Stays null until a reply with errNum "0" is parsed; then holds one bean per tab.
     */
    private List<HelpBean.RetDataBean> mHelpBean;
    /**
     * Filled in the same order as mHelpBean, so fragment i shows the html of bean i.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        initToolBar(mToolbar, mTvTitle, true, getString(R.string.help), R.mipmap.iv_back);
        // Created before the request so the callback only has to fill it and attach it.
        mHelpVpAdapter = new HelpVpAdapter(getSupportFragmentManager());
        initTab();
        getHelpContent();
    }

    private void initTab() {
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#2c81e6"));
        mTabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#2c81e6"));
    }

    private void getHelpContent() {
        // Dismissed in onSuccess and in onError.
        progressDialog.show();
        serverDao.getHelp(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("HelpActivity", "json" + s.toString());
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    // Any other errNum leaves the pager without an adapter, so no tabs are shown.
                    if (jsonObject.getString("errNum").equals("0")) {
                        Gson gson = new Gson();
                        mHelpBean = gson.fromJson(jsonObject.getJSONArray("retData").toString(),
                                new TypeToken<List<HelpBean.RetDataBean>>() {
                                }.getType());
                        // Example: a retData array of three entries gives three fragments and,
                        // once linked, three tabs.
                        for (int i = 0; i < mHelpBean.size(); i++) {
                            mFragments.add(HelpFragment.newInstance(mHelpBean.get(i).getHtml()));
                        }
                        mHelpVpAdapter.setFragments(mFragments);
                        mHelpVpAdapter.setHelpBeans(mHelpBean);
                        // Attached only after the fragments and beans are set, so the pager sees
                        // the full page list.
                        mVp.setAdapter(mHelpVpAdapter);
                        // Builds the tabs from the adapter's pages, so it has to run after
                        // setAdapter.
                        mTabLayout.setupWithViewPager(mVp);
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing errNum or retData key ends here; it is only
                    // logged and the screen stays without pages.
                    e.printStackTrace();
                    Log.e("HelpActivity", "e:" + e);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The dialog is dismissed here too, so a failed request does not leave it on
                // screen.
                super.onError(call, response, e);
                progressDialog.dismiss();
                Log.e("HelpActivity", "e:" + e.toString());
            }
        });
    }
}
