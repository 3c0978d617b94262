/*
 * Shows the entry screen for one quiz, selected by the baseId extra. onCreate reads name, baseId
 * and state from the intent, disables the start button when state is "3", and then getData fetches
 * the quiz detail. The response fills the notice line, the rule tabs, the time block, the
 * background image, the dates, the question count and the introduction. It also stores shareUrl,
 * mInfoUrl, mUrlType and mStartTime, which the share menu, the notice tap and the start button
 * read later. Until the response arrives, those four fields are still null.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.quan.QuanQuestionDetailBean;
import com.dorrenix.zhyg1.util.Share;
import com.dorrenix.zhyg1.view.MarqueeTextView;
import com.library.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class QuanStartActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.bg)
    ImageView bg;
    @Bind(R.id.quan_info_tv)
    MarqueeTextView quanInfoTv;
    @Bind(R.id.quan_start_time_tv)
    TextView quanStartTimeTv;
    @Bind(R.id.quan_end_time_tv)
    TextView quanEndTimeTv;
    @Bind(R.id.quan_question_num_tv)
    TextView quanQuestionNumTv;
    @Bind(R.id.quan_time_tv)
    TextView quanTimeTv;
    @Bind(R.id.quan_start_introduce_tv)
    TextView quanStartIntroduceTv;
    @Bind(R.id.btn_tab)
    TabLayout btnTab;
    @Bind(R.id.start_btn)
    Button startBtn;
    @Bind(R.id.quan_time_ll)
    LinearLayout quanTimeLl;
    /**
     * baseId is sent to the server, passed to the quiz screen, appended to every tab link and used
     * as the share id.
     */
    private String baseId;
    private String name;
    private String state;
    private String mInfoUrl;
    private String mUrlType;
    private QuanQuestionDetailBean.RetDataBean mRetDataBean;
    /**
     * mStartTime is the start date of the first baseList entry, handed to the quiz screen when the
     * start button is pressed.
     */
    private String mStartTime;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_start);
        ButterKnife.bind(this);
        initToolBar(toolbar, tvTitle, true, "知识答题", R.mipmap.back_black);


        // Scrollable mode lets any number of rule tabs sit in one row, and a zero indicator height
        // hides the underline on the selected tab.
        btnTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        btnTab.setSelectedTabIndicatorHeight(0);
        name = getIntent().getStringExtra("name");
        baseId = getIntent().getStringExtra("baseId");
        state = getIntent().getStringExtra("state");
        Log.e("QuanStartActivity", "baseId:" + baseId);
        // Only the exact value "3" ends the quiz here. The disabled button never delivers
        // start_btn to onViewClicked, and any other state keeps the button active.
        if (state.equals("3")) {
            startBtn.setBackgroundColor(Color.parseColor("#909090"));
            startBtn.setText("答题已结束");
            startBtn.setEnabled(false);
        } else {
            // Activity.getDrawable(int) needs API 21, which is why onCreate suppresses the NewApi
            // lint check.
            startBtn.setBackground(getDrawable(R.mipmap.quan_start_btn_bg));
        }
        getData(baseId);
    }

    private List<String> mStrings = new ArrayList<>();
    /**
     * shareUrl is set only when the response has a non-empty showList; otherwise it stays null.
     */
    private String shareUrl;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_quan_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.share:
                // shareUrl and name are passed as they stand, so sharing before the response
                // arrives passes a null page url. The id suffix has the same "?baseId=" form as
                // the tab links.
                new Share(this)
                        .setDescription("下载智慧云岗APP，一起参与知识答题！")
                        .setIconId(R.mipmap.ic_launcher)
                        .setShareHtml(shareUrl)
                        .setTitle(name)
                        .setId("?baseId=" + baseId)
                        .share();
                result = true;
                break;
            default:
                // Every other item, such as the toolbar's home button, goes to the superclass.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Builds the custom view for one rule tab. The icon path is appended to the fixed server
     * prefix and loaded by Glide, and a tap opens QuanWebActivity with its title bar hidden. For
     * example, url "a/b.html", baseId "12" and userId "7" give "a/b.html?baseId=12&userId=7".
     * Because urlType is "2", QuanWebActivity then prepends its server path to that.
     */
    private View getBtnTab(String title, String imgUrl, final String url) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_quan_tab_icon, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_iv);
        TextView textView = (TextView) view.findViewById(R.id.tab_tv);
        Glide.with(this).load("http://community.example/wisdomCommunitys/static/modules" + imgUrl).asBitmap().into(imageView);
        textView.setText(title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuanStartActivity.this, QuanWebActivity.class);
                intent.putExtra("title", "no_title");
                intent.putExtra("url", url + "?baseId=" + baseId + "&userId=" + userId);
                intent.putExtra("urlType", "2");
                startActivity(intent);
            }
        });
        return view;
    }


    /**
     * Only the start button and the notice text have cases here; a click on the tab bar itself
     * does nothing.
     */
    @OnClick({R.id.start_btn, R.id.quan_info_tv, R.id.btn_tab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_btn:
                // mStartTime is null if the response has not arrived or if its baseList was empty.
                Intent quizIntent = new Intent(this, QuanQuestionWebActivity.class);
                quizIntent.putExtra("baseId", baseId);
                quizIntent.putExtra("startTime", mStartTime);
                startActivity(quizIntent);
                break;
            case R.id.quan_info_tv:
                // The notice page uses the url and type from the response, and QuanWebActivity
                // adds its server prefix only when the type is "2".
                Intent intent = new Intent();
                intent.setClass(this, QuanWebActivity.class);
                intent.putExtra("url", mInfoUrl);
                intent.putExtra("title", "公告");
                intent.putExtra("urlType", mUrlType);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    private void getData(String baseId) {
        // The dialog shown here is dismissed in both onSuccess and onError, so every completed
        // request removes it.
        progressDialog.show();
        serverDao.getQuanDetail(baseId, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                progressDialog.dismiss();
                try {

                    JSONObject jsonObject = new JSONObject(body.toString());
                    // Only errNum "0" updates the screen. Any other value leaves the layout as
                    // inflated, and a malformed body is only logged in the catch below.
                    String errNum = jsonObject.getString("errNum");
                    if (errNum.equals("0")) {
                        Gson gson = new Gson();
                        // The same JSON is parsed a second time, by Gson, into the typed bean
                        // after the errNum check.
                        QuanQuestionDetailBean questionBean = gson.fromJson(jsonObject.toString(), QuanQuestionDetailBean.class);
                        QuanQuestionDetailBean.RetDataBean retDataBean = questionBean.getRetData();
                        // Only the first showList entry is read. For each flag, "0" shows its
                        // section and any other value hides it.
                        if (retDataBean.getShowList() != null && retDataBean.getShowList().size() > 0) {
                            QuanQuestionDetailBean.RetDataBean.ShowListBean showListBean = retDataBean.getShowList().get(0);
                            shareUrl=retDataBean.getShareHtml();

                            if (showListBean.getIndexNoticeFlag().equals("0")) {
                                quanInfoTv.setVisibility(View.VISIBLE);
                                quanInfoTv.setText(retDataBean.getNoticeTitle());
                                mInfoUrl = retDataBean.getNoticeUrl();

                            } else {
                                quanInfoTv.setVisibility(View.GONE);
                            }
                            if (showListBean.getIndexRulebarFlag().equals("0")) {
                                btnTab.setVisibility(View.VISIBLE);
                                List<QuanQuestionDetailBean.RetDataBean.BarListBean> barListBeans = retDataBean.getBarList();
                                if (barListBeans != null && barListBeans.size() > 0) {
                                    for (int i = 0; i < barListBeans.size(); i++) {
                                        // Each barList entry becomes one tab, in list order, using
                                        // its name, icon path and link.
                                        btnTab.addTab(btnTab.newTab().setCustomView(getBtnTab(barListBeans.get(i).getName(), barListBeans.get(i).getIcon(), barListBeans.get(i).getLink())));
                                    }
                                }

                            } else {
                                // The tab bar is made INVISIBLE, so it keeps its space, while the
                                // notice and the time block use GONE and collapse.
                                btnTab.setVisibility(View.INVISIBLE);
                            }
                            if (showListBean.getIndexTimelimitFlag().equals("0")) {
                                quanTimeLl.setVisibility(View.VISIBLE);
                            } else {
                                quanTimeLl.setVisibility(View.GONE);
                            }
                            mUrlType = retDataBean.getUrlType();

                        }
                        // The first baseList entry supplies the image, the dates, the introduction
                        // and the totals.
                        if (retDataBean.getBaseList() != null && retDataBean.getBaseList().size() > 0) {
                            QuanQuestionDetailBean.RetDataBean.BaseListBean baseListBean = retDataBean.getBaseList().get(0);
                            Glide.with(QuanStartActivity.this).load(baseListBean.getImgUrl()).asBitmap().into(bg);
                            quanStartTimeTv.setText(baseListBean.getStartDate());
                            mStartTime = baseListBean.getStartDate();
                            quanEndTimeTv.setText(baseListBean.getEndDate());
                            quanStartIntroduceTv.setText(baseListBean.getIntroduction());
                            // Concatenating with "" turns the totals into text, so setText
                            // receives a CharSequence rather than a number that would be read as a
                            // resource id.
                            quanQuestionNumTv.setText("" + baseListBean.getTotalNum());
                            quanTimeTv.setText(baseListBean.getTotalTime() + "");
                        }


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request only hides the dialog, so the views keep their layout defaults.
                super.onError(call, response, e);
                progressDialog.dismiss();
            }
        });


    }
}
