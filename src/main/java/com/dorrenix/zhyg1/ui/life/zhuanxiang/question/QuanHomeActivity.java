/*
 * Runs the knowledge-quiz home screen: a header with four shortcut links and a scrolling news
 * ticker, above a paged list of quizzes. onCreate inflates the header, then starts two server
 * requests. The news request fills the ticker with titles and keeps the matching detail links for
 * taps. The hot-list request builds mQuestionBeans as a tag row, the hot quizzes and a second tag
 * row, then creates a QuanListCommon that fetches pages of all quizzes and hands each page back
 * through its LoadData callback. pageNo is shared between that callback and onLoadMoreRequested,
 * and it decides whether a page replaces or extends the list.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.quan.QuanDynamicBean;
import com.dorrenix.zhyg1.bean.quan.QuanHomeBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.ui.adapter.QuanHomeAdapter;
import com.dorrenix.zhyg1.view.SlideTextView;
import com.library.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class QuanHomeActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private boolean isFlipping = false;
    private int index = 0;
    private Handler mHandler = new Handler();
    private SlideTextView mDynamicTv;
    private List<String> dynamicInfoList = new ArrayList<>();
    private List<String> dynamicUrlList = new ArrayList<>();
    /**
     * Parsed news entries; its indexes line up with dynamicInfoList and dynamicUrlList, and the
     * tap handler relies on that to find a link's urlType.
     */
    private List<QuanDynamicBean.RetDataBean> mDynamicBeans = new ArrayList<QuanDynamicBean.RetDataBean>();
    private QuanHomeAdapter mQuanHomeAdapter;
    /**
     * Backing rows for the list: tag rows, hot quizzes, then pages of all quizzes, added in that
     * order.
     */
    private List<QuanHomeBean.RetDataBean> mQuestionBeans = new ArrayList<QuanHomeBean.RetDataBean>();
    /**
     * Created only after the hot-list response arrives, so item taps and load-more need that
     * response to have come back first.
     */
    private QuanListCommon mQuanListCommon;
    /**
     * Number of the last requested page of all quizzes, starting at 1.
     */
    private int pageNo = 1;
    private boolean mIsFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_home);
        ButterKnife.bind(this);
        initToolBar(toolbar, tvTitle, true, "知识答题", R.mipmap.back_black);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        mQuanHomeAdapter = new QuanHomeAdapter(R.layout.item_quan, "home");
        recyclerView.setAdapter(mQuanHomeAdapter);
        mQuanHomeAdapter.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header must be inflated before getDynamicData, because the ticker view it stores in
        // mDynamicTv is used when the news response arrives and in onResume.
        setHeaderView();
        getDynamicData();
        getHotList();
        mQuanHomeAdapter.setRecycleItemClickListener(new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String baseId = mQuestionBeans.get(position).getId();
                String name = mQuestionBeans.get(position).getName();
                mQuanListCommon.isFinishUserInfo(userId, position, baseId, name);
            }

            @Override
            public void onCustomClick(View view, int position) {

            }
        });
    }

    private void setHeaderView() {
        // Inflated without a parent and then given to the adapter as its header row.
        View view = LayoutInflater.from(this).inflate(R.layout.item_quan_home_header, null);
        TextView personalInfoTv = (TextView) view.findViewById(R.id.personal_info_tv);
        TextView myQuestionTv = (TextView) view.findViewById(R.id.my_question_tv);
        TextView skillTv = (TextView) view.findViewById(R.id.skill_tv);
        TextView categoryTv = (TextView) view.findViewById(R.id.category_tv);
        mDynamicTv = (SlideTextView) view.findViewById(R.id.dynamic_tv);
        // All four links share this activity's onClick, which tells them apart by view id.
        personalInfoTv.setOnClickListener(this);
        myQuestionTv.setOnClickListener(this);
        skillTv.setOnClickListener(this);
        categoryTv.setOnClickListener(this);

        mQuanHomeAdapter.addHeaderView(view);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_quan, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Only the search item is handled here; every other item goes to the superclass
            // implementation.
            case R.id.quan_search:
                startActivity(new Intent(this, QuanSearchActivity.class));
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_info_tv:
                startActivity(new Intent(this, QuanPersonalActivity.class));
                break;
            case R.id.my_question_tv:
                startActivity(new Intent(this, QuanMyquestionActivity.class));
                break;
            case R.id.skill_tv:
                // The strategy page opens in QuanWebActivity with a fixed url, the "no_title"
                // marker and urlType "1".
                Intent intent = new Intent(this, QuanWebActivity.class);
                intent.putExtra("title", "no_title");
                intent.putExtra("url", "http://portal.example/community/mobile/ans/strategy.html");
                intent.putExtra("urlType", "1");
                startActivity(intent);
                break;
            case R.id.category_tv:
                startActivity(new Intent(this, QuanCategoryActivity.class));
                break;
            default:
                break;
        }
    }

    private void getDynamicData() {
        serverDao.getQuanDynamic(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("QuanHomeActivity", "json:" + s.toString());
                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    Gson gson = new Gson();
                    // The match needs errNum to be the JSON string "0"; a numeric 0 would come
                    // back from get as an Integer, which does not equal the String.
                    if (jsonObject.get("errNum").equals("0")) {
                        // The TypeToken carries the List element type, which Gson cannot learn
                        // from a plain class at runtime.
                        mDynamicBeans = gson.fromJson(jsonObject.getString("retData").toString(), new TypeToken<List<QuanDynamicBean.RetDataBean>>() {
                        }.getType());

                        // Titles and links are appended in the same order, so index i in both
                        // lists belongs to news entry i.
                        for (int i = 0; i < mDynamicBeans.size(); i++) {
                            dynamicInfoList.add(mDynamicBeans.get(i).getTitle());
                            dynamicUrlList.add(mDynamicBeans.get(i).getDetailUrl());
                        }
                        mDynamicTv.setTextList(dynamicInfoList)
                                .setTextColor(Color.WHITE)
                                .setTextSize(15)
                                .setGravity(Gravity.CENTER_VERTICAL)
                                .addTextSwitcher()
                                .setTextClick(new SlideTextView.TextClick() {
                                    @Override
                                    public void onTextClick(int index) {
                                        // Above zero, the ticker's index is shifted down by one
                                        // and then wrapped by the list size. Example with three
                                        // entries: index 1 maps to entry 0, index 4 maps to (4 -
                                        // 1) % 3 = 0, and index 3 maps to entry 2.
                                        if (index > 0) {
                                            // An entry with an empty or null detail link is
                                            // ignored, so tapping it opens nothing.
                                            if (!TextUtils.isEmpty(dynamicUrlList.get((index - 1) % dynamicUrlList.size()))) {
                                                Intent intent = new Intent(QuanHomeActivity.this, QuanWebActivity.class);
                                                intent.putExtra("url", dynamicUrlList.get((index - 1) % dynamicUrlList.size()));
                                                Log.e("QuanHomeActivity", "index:" + index);
                                                Log.e("QuanHomeActivity", dynamicUrlList.get((index - 1) % dynamicUrlList.size()));
                                                intent.putExtra("title", "动态");
                                                intent.putExtra("urlType", mDynamicBeans.get((index - 1) % mDynamicBeans.size()).getUrlType());
                                                startActivity(intent);
                                            }
                                        } else {
                                            // Index 0 is used as is and opens the first entry.
                                            if (!TextUtils.isEmpty(dynamicUrlList.get(index))) {
                                                Intent intent = new Intent(QuanHomeActivity.this, QuanWebActivity.class);
                                                intent.putExtra("url", dynamicUrlList.get(index % dynamicUrlList.size()));
                                                Log.e("QuanHomeActivity", "index:" + index);
                                                Log.e("QuanHomeActivity", dynamicUrlList.get(index % dynamicUrlList.size()));
                                                intent.putExtra("title", "动态");
                                                intent.putExtra("urlType", mDynamicBeans.get(index % mDynamicBeans.size()).getUrlType());
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                })
                                .startFlipping();
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed, and no ticker setup happens.
                    e.printStackTrace();
                }
            }
        });
    }

    public void getHotList() {
        serverDao.getQuanHotList(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The first tag row is added before parsing, so it appears even when the response
                // reports an error or cannot be parsed; the same holds for the second tag row
                // below.
                mQuestionBeans.add(new QuanHomeBean.RetDataBean().setTag("热门推荐"));
                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    if (jsonObject.get("errNum").equals("0")) {
                        Gson gson = new Gson();
                        List<QuanHomeBean.RetDataBean> hotBeans = gson.fromJson(jsonObject.getString("retData"), new TypeToken<List<QuanHomeBean.RetDataBean>>() {
                        }.getType());
                        mQuestionBeans.addAll(hotBeans);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mQuestionBeans.add(new QuanHomeBean.RetDataBean().setTag("全部答题"));
                // QuanListCommon receives mQuestionBeans and the activity's progress dialog. Its
                // first request passes four empty strings and pageNo, which is still 1 here.
                mQuanListCommon = new QuanListCommon(QuanHomeActivity.this, mQuestionBeans, progressDialog);
                mQuanListCommon.getAllList("", "", "", "", pageNo);
                mQuanListCommon.setLoadData(new QuanListCommon.LoadData() {
                    @Override
                    public void loadData(List<QuanHomeBean.RetDataBean> quanHomeBeans) {
                        // pageNo 1 means the first page: its rows are appended after the tag and
                        // hot rows, the whole list goes to the adapter, and load-more is switched
                        // on. Later pages are appended to the adapter, and the footer is told that
                        // loading finished.
                        if (pageNo == 1) {
                            mQuestionBeans.addAll(quanHomeBeans);
                            mQuanHomeAdapter.setNewData(mQuestionBeans);
                            mQuanHomeAdapter.setEnableLoadMore(true);
                        } else {
                            mQuanHomeAdapter.addData(quanHomeBeans);
                            mQuanHomeAdapter.loadMoreComplete();
                        }
                        // A page shorter than 10 rows is taken as the last one. Example: a page of
                        // 7 ends loading, while a page of exactly 10 leaves load-more on for
                        // another request.
                        if (quanHomeBeans.size() < 10) {
                            mQuanHomeAdapter.loadMoreEnd();
                        }
                    }

                    // A failed first page is not retried here; the list keeps its tag and hot
                    // rows.
                    @Override
                    public void loadFailed() {
                        // A failed later page is given back, so a tap on the footer asks for it again.
                        if (pageNo > 1) {
                            pageNo--;
                            mQuanHomeAdapter.loadMoreFail();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ticker runs only while the screen is in the foreground: it is started on every
        // resume and stopped in onStop.
        mDynamicTv.startFlipping();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mDynamicTv.stopFlipping();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo is raised before the request so loadData treats the reply as a later page;
        // loadFailed lowers it again if the request fails.
        pageNo++;
        mQuanListCommon.getAllList("", "", "", "", pageNo);
    }
}
