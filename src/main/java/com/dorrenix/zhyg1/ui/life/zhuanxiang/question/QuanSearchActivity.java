/*
 * Runs a circle search screen where the user either taps a keyword tag loaded from the server or
 * types text. Either way, the matching list is fetched page by page through QuanListCommon and
 * shown in a RecyclerView. The fields search, keyword and pageNo hold the current query, and each
 * new query resets pageNo to 1 and clears mQuestionBeans. Results come back through the LoadData
 * callback, which handles a first page, a later page, an empty result and a failure differently.
 * Back navigation first steps from the results to the keyword panel, and only then closes the
 * screen.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.quan.DictBean;
import com.dorrenix.zhyg1.bean.quan.QuanHomeBean;
import com.dorrenix.zhyg1.constants.SharedPreferenceUtils;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.ui.adapter.QuanHomeAdapter;
import com.dorrenix.zhyg1.view.EditTextWithDeleteBtn;
import com.library.okgo.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子的搜索界面
 */

public class QuanSearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The nine views below are assigned by the binder during ButterKnife.bind and set to null
     * again by its unbind.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.search_key_fl)
    TagFlowLayout searchKeyFl;
    @Bind(R.id.search_et)
    EditTextWithDeleteBtn searchEt;
    @Bind(R.id.search_ll)
    LinearLayout searchLl;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.cancel_tv)
    TextView cancelTv;
    @Bind(R.id.no_data_ll)
    LinearLayout noDataLl;
    @Bind(R.id.search_tag_ll)
    LinearLayout searchTagLl;


    /**
     * Parallel lists filled together in getKeyword: the tag at index i shows
     * mSearchKeyLabelList[i], and tapping it sends mSearchKeyIdList[i] as the keyword.
     */
    private List<String> mSearchKeyLabelList = new ArrayList<>();
    private List<String> mSearchKeyIdList = new ArrayList<>();
    /**
     * Current results; this list object is also passed to QuanListCommon's constructor and handed
     * to the adapter through setNewData on a first page.
     */
    private List<QuanHomeBean.RetDataBean> mQuestionBeans = new ArrayList<>();
    private QuanHomeAdapter mAdapter;
    private QuanListCommon mQuanListCommon;
    /**
     * search holds typed text and keyword holds a tag id; each new query sets one and empties the
     * other, and onLoadMoreRequested reuses both unchanged for later pages.
     */
    private String search;
    private String keyword;
    /**
     * Page being requested: it starts at 1, is reset to 1 for every new query, is raised by
     * load-more, and is lowered again when a later page fails.
     */
    private int pageNo=1;
    /**
     * Last perfectFlag received by isFinishUserInfo; it is forced to false when that request
     * errors.
     */
    private boolean mIsFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_search);
        // Binding must come before initToolBar and any other use of the view fields, which stay
        // null until this call.
        ButterKnife.bind(this);
        initToolBar(toolbar, tvTitle, true, "搜索", R.mipmap.back_black);

        mAdapter = new QuanHomeAdapter(R.layout.item_quan, "search");
        mQuanListCommon = new QuanListCommon(this, mQuestionBeans, progressDialog);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Registers this activity so the adapter calls onLoadMoreRequested when the list reaches
        // its end.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setRecycleItemClickListener(new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only items with an empty tag react to a tap; those go through QuanListCommon's
                // own check using the item's id and name.
                if (TextUtils.isEmpty(mQuestionBeans.get(position).getTag())){
                    String baseId = mQuestionBeans.get(position).getId();
                    String name = mQuestionBeans.get(position).getName();
                    mQuanListCommon.isFinishUserInfo(userId, position, baseId, name);
                }
            }

            @Override
            public void onCustomClick(View view, int position) {

            }
        });

        // Fetches the keyword tags; the tag listener below has nothing to tap until that response
        // fills the flow layout's adapter.
        getKeyword();

        searchKeyFl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                // A tag switches straight to the result list, while a typed search waits for
                // loadData to change visibility.
                recyclerView.setVisibility(View.VISIBLE);
                searchTagLl.setVisibility(View.GONE);
                // Clearing the text fires afterTextChanged with an empty string, which its isEmpty
                // guard ignores, so only the tag request below is sent.
                searchEt.setText("");
                pageNo = 1;
                search = "";
                keyword = mSearchKeyIdList.get(i);
                mQuestionBeans.clear();
                mAdapter.notifyDataSetChanged();
                mQuanListCommon.getAllList("", search, keyword, "", pageNo);
                return true;
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit starts a fresh page-1 search, so typing abc sends requests
                // for a, ab and abc; emptying the box sends nothing and leaves the current results
                // on screen.
                if (!TextUtils.isEmpty(s.toString())) {
                    pageNo = 1;
                    search = s.toString();
                    keyword = "";
                    mQuestionBeans.clear();
                    mAdapter.notifyDataSetChanged();
                    mQuanListCommon.getAllList("", search, keyword, "", pageNo);
                }
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The search key repeats the current text as a new page-1 request, and the action
                // is reported as handled even when the box is empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //1.获取到输入框内容
                    //2.显示搜索结果
                    if (!TextUtils.isEmpty(v.getText().toString())) {
                        pageNo = 1;
                        search = v.getText().toString();
                        keyword = "";
                        mQuestionBeans.clear();
                        mAdapter.notifyDataSetChanged();
                        mQuanListCommon.getAllList("", search, keyword, "", pageNo);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        mQuanListCommon.setLoadData(new QuanListCommon.LoadData() {
            @Override
            public void loadData(List<QuanHomeBean.RetDataBean> quanHomeBeans) {
                //返回数据展示
                if (pageNo == 1) {
                    mQuestionBeans.clear();
                    if (quanHomeBeans.size() == 0) {
                        mAdapter.notifyDataSetChanged();
                        noDataLl.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        searchTagLl.setVisibility(View.GONE);
                    } else {
                        mQuestionBeans.addAll(quanHomeBeans);
                        mAdapter.setNewData(mQuestionBeans);
                        mAdapter.setEnableLoadMore(true);
                        noDataLl.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        searchTagLl.setVisibility(View.GONE);
                    }
                } else {
                    // Later pages are appended, and the load-more footer is reset for the next
                    // scroll.
                    mAdapter.addData(quanHomeBeans);
                    mAdapter.loadMoreComplete();
                }

                // A page shorter than 10 items is taken as the last one. Seven results on page 1
                // show and end load-more at once, while exactly 10 leave it enabled, so the next,
                // possibly empty, page ends it.
                if (quanHomeBeans.size() < 10) {
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void loadFailed() {
                // A failed later page is given back, so a tap on the footer asks for it again.
                if (pageNo > 1) {
                    pageNo--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Shows a dialog that cannot be cancelled by outside taps. The close icon dismisses it, an
     * empty code keeps it open with a toast, and a non-empty code closes it and passes the code to
     * verifyCode.
     */
    private void inputVerifyCode(String baseId, String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.item_quan_verify_code_input, null);
        final EditText inputEt = (EditText) view.findViewById(R.id.quan_verify_et);
        ImageView closeIv = (ImageView) view.findViewById(R.id.close_iv);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm_tv);
        builder.setView(view);
        final Dialog dialog = builder.create();
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String verifyCode = inputEt.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast("请输入邀请码");
                } else {
                    dialog.dismiss();
                    verifyCode(baseId, verifyCode, name);
                }
            }
        });
        dialog.show();
    }

    /**
     * Checks an invitation code for circle baseId. Only errNum "0" with canAnswer true opens the
     * start screen and stores true under the baseId key in shared preferences; any other errNum
     * shows nothing, and a parse error is only printed.
     */
    private void verifyCode(final String baseId, String verifyCode, final String name) {
        // The progress dialog is dismissed in onSuccess and in onError.
        progressDialog.show();
        serverDao.verifyQuan(userId, baseId, verifyCode, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    if (jsonObject.getString("errNum").equals("0")) {
                        boolean canAnswer = jsonObject.getJSONObject("retData").getBoolean("canAnswer");
                        if (canAnswer) {
                            showToast("验证通过");
                            toQuanStartActivity(baseId, name);
                            SharedPreferenceUtils.putBoolean(QuanSearchActivity.this, baseId, true);
                        } else {
                            showToast("您还没有答题资格");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Opens the start screen only when the server reports perfectFlag true; with an empty userId
     * no request is sent and no progress dialog shown.
     */
    private void isFinishUserInfo(final String baseId, final String name) {
        if (!TextUtils.isEmpty(userId)) {
            progressDialog.show();
            serverDao.quanPerfectInfo(userId, baseId, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(s.toString());
                        // A non-"0" errNum leaves mIsFinish unchanged and shows no message.
                        if (jsonObject.get("errNum").equals("0")) {
                            JSONObject retData = jsonObject.getJSONObject("retData");
                            Log.e("QuanHomeActivity", "retData:" + retData);
                            mIsFinish = retData.getBoolean("perfectFlag");
                            if (mIsFinish) {
                                toQuanStartActivity(baseId, name);
                            } else {
                                showToast("请先完善个人信息");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Log.e("QuanHomeActivity", "e:" + e + "response:" + response);
                    mIsFinish = false;
                    progressDialog.dismiss();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // The toolbar's up button runs the same back steps as the system back key; other items
        // fall through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                back();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Two-step back: from the results or the no-data panel it returns to the keyword panel without
     * clearing search, keyword, pageNo or the list. Only when the keyword panel is already showing
     * does it close the activity.
     */
    private void back() {
        if (searchTagLl.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            mAdapter.notifyDataSetChanged();
            searchTagLl.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            noDataLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Bound to cancel_tv by the binder's debouncing listener; pressing cancel acts like back.
     */
    @OnClick(R.id.cancel_tv)
    public void viewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                back();
                break;
        }
    }

    /**
     * Requests the dictionary ans_base_keyword. On errNum "0", it appends each entry's label and
     * id in the same order so tag indexes match the id list, then builds one TextView tag per
     * label. JSON errors are only logged.
     */
    private void getKeyword() {
        serverDao.getQuanClassifyKeyword("ans_base_keyword", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    if (jsonObject.get("errNum").equals("0")) {
                        Gson gson = new Gson();
                        DictBean.RetDataBean retDataBean = gson.fromJson(jsonObject.get("retData").toString(), DictBean.RetDataBean.class);
                        List<DictBean.RetDataBean.DictListBean> dictListBeans = retDataBean.getDictList();
                        // Entries are appended and never cleared; onCreate is this private
                        // method's only caller, so the lists are filled once per activity
                        // instance.
                        for (DictBean.RetDataBean.DictListBean dictListBean : dictListBeans) {
                            mSearchKeyLabelList.add(dictListBean.getLabel());
                            mSearchKeyIdList.add(dictListBean.getId());
                        }

                        searchKeyFl.setAdapter(new TagAdapter<String>(mSearchKeyLabelList) {
                            @Override
                            public View getView(FlowLayout flowLayout, int i, String o) {
                                // Inflated with the flow layout as parent but not attached, so
                                // layout params come from it while TagFlowLayout adds the view
                                // itself.
                                TextView tv = (TextView) LayoutInflater.from(QuanSearchActivity.this).inflate(R.layout.item_quan_search_flow_tv, flowLayout, false);
                                tv.setText(o);
                                return tv;
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("QuanSearchActivity", e.getMessage());
                }

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo is raised before the request, which reuses the current search and keyword;
        // loadFailed lowers it again if this page fails.
        pageNo++;
        mQuanListCommon.getAllList("", search, keyword, "", pageNo);
    }

    /**
     * The start screen receives the circle's name and baseId as intent extras.
     */
    private void toQuanStartActivity(String baseId, String name) {
        Intent intent = new Intent(this, QuanStartActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("baseId", baseId);
        startActivity(intent);
    }
}
