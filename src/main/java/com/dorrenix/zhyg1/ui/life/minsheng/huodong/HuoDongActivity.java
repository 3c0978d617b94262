/*
 * Runs the community-activity screen: a horizontal tag list, a type TabLayout and a ViewPager of
 * four HuodongFragment pages, in either an "activity" mode or a "my" mode. The mode is held in the
 * type field and in the adapter; setFragments rebuilds the four pages, re-attaches the adapter and
 * restores currentPage, and it runs on create, on every resume, when "my" is picked in the popup
 * menu and when back leaves "my". Tags come from the server with an empty-value entry put first,
 * and tapping one sets the adapter's tag and rebuilds the pages. While started, refresh events
 * from EventBus reload the tags.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.ActivityTypeBean;
import com.dorrenix.zhyg1.bean.EventActivityRefreshBean;
import com.dorrenix.zhyg1.bean.EventToIndexBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.ui.FeedbackActivity;
import com.dorrenix.zhyg1.ui.adapter.HuoDongVpAdatper;
import com.dorrenix.zhyg1.ui.adapter.HuodongTagAdapter;
import com.dorrenix.zhyg1.ui.user.LoginActivity;
import com.library.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HuoDongActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.add)
    ImageView mAdd;
    @Bind(R.id.tag_rv)
    RecyclerView mTagRv;
    @Bind(R.id.type_tablayout)
    TabLayout mTypeTablayout;
    @Bind(R.id.vp)
    ViewPager mVp;
    @Bind(R.id.content)
    FrameLayout mContent;
    private HuodongTagAdapter mTagAdapter;
    private HuoDongVpAdatper mVpAdatper;
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Starts empty and is replaced by the parsed server list, whose first entry is the prepended
     * empty-value tag.
     */
    private List<ActivityTypeBean.RetDataBean> mHuodongTagBeen = new ArrayList<ActivityTypeBean.RetDataBean>();
    /**
     * Selected pager page; set by onPageSelected and restored after each rebuild, and reset to 0
     * whenever the mode changes.
     */
    private int currentPage = 0;
    /**
     * Current mode, "activity" or "my"; onResume passes it to setFragments so a resume keeps the
     * mode.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong);
        // The window's own decor view, used only as the anchor view for the popup menu.
        mParent = getWindow().getDecorView();
        ButterKnife.bind(this);
        mAdd.setOnClickListener(this);
        initToolBar(mToolbar, mTvTitle, true, getString(R.string.shequ_huodong), R.mipmap.iv_back);
        // Both stay hidden until the tag request succeeds, where they are made visible.
        mTagRv.setVisibility(View.GONE);
        mTypeTablayout.setVisibility(View.GONE);
        initTypeTab();
        getActivityTag();
        mVpAdatper = new HuoDongVpAdatper(getSupportFragmentManager());
        type = "activity";
        // First build in "activity" mode; onResume builds again with the same mode right after.
        setFragments("", "activity");
        mVp.setCurrentItem(0);
        mTagRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTagAdapter = new HuodongTagAdapter(R.layout.item_huodong_tag, new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks the tapped tag as selected in the tag list before the pages are rebuilt.
                mTagAdapter.setPos(position);
                if (mHuodongTagBeen != null) {
                    // The tapped entry's value becomes the adapter's tag; position 0 is the entry
                    // prepended in getActivityTag.
                    mVpAdatper.setTag(mHuodongTagBeen.get(position).getValue());
                    mVpAdatper.setFragments(getFragments());
                    mVpAdatper.notifyDataSetChanged();
                    // Setting the adapter again after the new fragments makes the pager reload all
                    // four pages, and currentPage then returns it to the page the user was on.
                    mVp.setAdapter(mVpAdatper);
                    mVp.setCurrentItem(currentPage);
                }
            }

            @Override
            public void onCustomClick(View view, int position) {

            }
        });
        mTagRv.setAdapter(mTagAdapter);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recorded so that each later rebuild can reopen this page.
                currentPage = position;
                Log.e("HuoDongActivity", "position---:" + position);
                mVp.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sets the adapter's mode, gives it four new fragments, re-attaches it to the pager and
     * relinks the type tabs.
     */
    private void setFragments(String tag, String type) {
        mVpAdatper.setType(type);
        mVpAdatper.setFragments(getFragments());
        mVpAdatper.notifyDataSetChanged();
        mVp.setAdapter(mVpAdatper);
        // Called after the new adapter is set, so the kept page is shown again.
        mVp.setCurrentItem(currentPage);
        // Tabs are rebuilt from the adapter just attached, so this has to follow setAdapter.
        mTypeTablayout.setupWithViewPager(mVp);

    }

    private void initTypeTab() {
        mTypeTablayout.setTabTextColors(Color.parseColor("#2c2c2c"), Color.parseColor("#0e5ec3"));
        mTypeTablayout.setSelectedTabIndicatorColor(Color.parseColor("#0e5ec3"));
    }

    /**
     * Created anew by each showPopMenu and null until the menu is first opened, which is why every
     * dismiss checks it for null first.
     */
    private PopupWindow mPopupWindow;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_huodong, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the pages in the current mode, so they reload when returning from another
        // screen such as the edit or search screen.
        setFragments("", type);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Home goes through back() like the back key, search opens the search screen, the menu
        // item toggles the popup, and any other item is left to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                handled = false;
                back();
                break;
            case R.id.huodong_search:
                startActivity(new Intent(HuoDongActivity.this, HuoDongSerarchActivity.class));
                break;
            case R.id.huodong_menu:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {

                    mPopupWindow.dismiss();
                } else {
                    showPopMenu();
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Inflates a new popup from item_huodong_menu each time, routes its four entries to onClick
     * and shows it at the top right of the window.
     */
    private void showPopMenu() {

        ViewGroup.LayoutParams params = mToolbar.getLayoutParams();

        // The toolbar's declared layout height, not a measured one, used as the popup's downward
        // offset.
        int height = params.height;
        View popView = LayoutInflater.from(this).inflate(R.layout.item_huodong_menu, null);

        // Looks up the platform's status bar height dimension; an id of 0 means none was found and
        // result stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;


        if (resourceId > 0) {

            // 根据资源ID获取响应的尺寸值
            result = getResources().getDimensionPixelSize(resourceId);
            Log.e("HuoDongActivity", "result:" + result);
        }
        mPopupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView homeTv = (TextView) popView.findViewById(R.id.huodong_home_tv);
        TextView protocolTv = (TextView) popView.findViewById(R.id.huodong_protoco_tv);
        TextView reviewTv = (TextView) popView.findViewById(R.id.huodong_review_tv);
        TextView myTv = (TextView) popView.findViewById(R.id.huodong_me_tv);
        homeTv.setOnClickListener(this);
        protocolTv.setOnClickListener(this);
        reviewTv.setOnClickListener(this);
        myTv.setOnClickListener(this);
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        mPopupWindow.setFocusable(true);
        // Touches outside close the popup, together with the background drawable set below.
        mPopupWindow.setOutsideTouchable(true);
        //设置背景色
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mPopupWindow.showAtLocation(mParent, Gravity.RIGHT | Gravity.TOP, 0, height);
    }

    /**
     * Handles the add button and the four popup entries; after any click the popup, if it is
     * showing, is dismissed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                Log.e("HuoDongActivity", "add");
                // Creating an activity needs a login; otherwise a toast is shown and the login
                // screen opens.
                if (isLogin(this)) {
                    startActivity(new Intent(HuoDongActivity.this, HuodongEditActivity.class));
                } else {
                    showToast(getString(R.string.toast_no_login));
                    LoginActivity.startActivity(this);
                }
                break;

            case R.id.huodong_home_tv:
                // Posts an event asking for the index page, then closes this screen.
                EventBus.getDefault().post(new EventToIndexBean("index"));
                finish();
                break;
            case R.id.huodong_protoco_tv:
                startActivity(new Intent(HuoDongActivity.this, HelpActivity.class));
                break;
            case R.id.huodong_review_tv:
                startActivity(new Intent(HuoDongActivity.this, FeedbackActivity.class));
                break;
            case R.id.huodong_me_tv:
                if (isLogin(this)) {
                    // Switches to "my" mode and shows its own title; it needs a login, like the
                    // add button.
                    initToolBar(mToolbar, mTvTitle, true, "我的社区活动", R.mipmap.iv_back);
                    type = "my";
                    // currentPage is reset before setFragments, so the new mode opens on its first
                    // page.
                    currentPage = 0;
                    setFragments("", "my");
                } else {
                    showToast(getString(R.string.toast_no_login));
                    LoginActivity.startActivity(this);
                }

                break;
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private View mParent;

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Leaves "my" mode if it is active, otherwise finishes; for example, choosing "my" and then
     * pressing back twice first returns to the activity list on page 0 and then closes the screen.
     */
    private void back() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {

            mPopupWindow.dismiss();

        }

        // The mode is read from the adapter; isEmpty keeps a null type from reaching equals.
        if (!TextUtils.isEmpty(mVpAdatper.getType()) && mVpAdatper.getType().equals("my")) {
            type = "activity";
            currentPage = 0;
            setFragments("", "activity");
            initToolBar(mToolbar, mTvTitle, true, getString(R.string.shequ_huodong), R.mipmap.iv_back);
        } else {
            finish();
        }
    }

    /**
     * Clears the shared list, fills it with four new fragments and returns that same list object
     * on each call.
     */
    private List<Fragment> getFragments() {
        mFragments.clear();
        for (int i = 0; i < 4; i++) {
            mFragments.add(HuodongFragment.newInstance());
        }
        return mFragments;
    }

    /**
     * Runs on the main thread and reloads the tags only when the event's flag is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventActivityRefreshBean bean) {
        boolean refresh = bean.isRefresh();
        Log.e("HuoDongActivity", "refresh:" + refresh);
        if (refresh) {
            getActivityTag();
        }

    }

    //获取活动类型列表
    public void getActivityTag() {
        serverDao.getActivityType(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("HuodongActivity", "huodongtype json" + s.toString());
                // Shown as soon as any reply arrives, before errNum is checked.
                mTagRv.setVisibility(View.VISIBLE);
                mTypeTablayout.setVisibility(View.VISIBLE);
                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    if (jsonObject.getString("errNum").equals("0")) {
                        Gson gson = new Gson();
                        mHuodongTagBeen = gson.fromJson(jsonObject.getJSONArray("retData").toString(), new TypeToken<List<ActivityTypeBean.RetDataBean>>() {
                        }.getType());
                        // Puts an empty-value tag at position 0, so the list has one more entry
                        // than the server sent; three types give four tags.
                        mHuodongTagBeen.add(0, new ActivityTypeBean.RetDataBean(""));
                        mTagAdapter.setNewData(mHuodongTagBeen);
                    }

                } catch (JSONException e) {
                    // A malformed reply is only printed, and the previous tag list stays in place.
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered while started and unregistered in onStop, so refresh events arrive again
        // after returning from another screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
