/*
 * Shows the user's quiz summary screen. On creation it binds its views and asks serverDao for the
 * summary, passing the logged-in user's id or an empty string when nobody is logged in. The reply
 * fills in the notice title, avatar, name, answer-day and pass-day counts and the
 * prize-eligibility line. setTextStyle restyles the header and the two count labels from their
 * current text, so it must run again after every change to that text. Clicks open the rules, the
 * win record, the notice page or the question screen; the question screen is started for a result,
 * and the counts it returns replace the ones shown.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.QuanInfoBean;
import com.dorrenix.zhyg1.view.MarqueeTextView;
import com.library.okgo.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParserException;

public class QuAnInfoAcivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.appbar)
    AppBarLayout mAppbar;
    @Bind(R.id.quan_info_tv)
    MarqueeTextView mQuanInfoTv;
    @Bind(R.id.iv_userhead)
    CircleImageView mIvUserhead;
    @Bind(R.id.quan_user_name_tv)
    TextView mQuanUserNaemTv;
    @Bind(R.id.quan_days_tv)
    TextView mQuanDaysTv;
    @Bind(R.id.quan_times_tv)
    TextView mQuanTimesTv;
    @Bind(R.id.start_btn)
    Button mStartBtn;
    @Bind(R.id.head_tv)
    TextView mHeadTv;
    @Bind(R.id.rule_tv)
    TextView mRuleTv;
    @Bind(R.id.win_record_tv)
    TextView mWinRecordTv;
    @Bind(R.id.canDrawPrize_tv)
    TextView mCanDrawPrizeTv;
    @Bind(R.id.load_tv)
    TextView mLoadTv;
    @Bind(R.id.rule_iv)
    ImageView ruleIv;
    /**
     * Last parsed retData. It is null until a successful reply that carries it, so the notice
     * click checks it before use.
     */
    private QuanInfoBean.RetDataBean mRetDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qu_an_info_acivity);
        ButterKnife.bind(this);
        initToolBar(mToolbar, mTvTitle, true, getString(R.string.question), R.mipmap.iv_back);
        mLoadTv.setVisibility(View.VISIBLE);
        // getUser is called twice; a null user sends an empty id rather than null.
        getQuanInfo(getUser(this) == null ? "" : getUser(this).id);
        // This first call styles the layout's initial text before any reply arrives; onSuccess
        // styles it again after setting the real counts.
        setTextStyle();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void getQuanInfo(String id) {
        // The dialog is shown before the request; onSuccess and onError dismiss it and hide the
        // loading label.
        progressDialog.show();
        serverDao.getQuanInfo(id, "304_regulations", new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                progressDialog.dismiss();
                mLoadTv.setVisibility(View.GONE);
                Log.e("QuAnInfoAcivity", body.toString());
                Gson gson = new Gson();
                QuanInfoBean quanInfoBean = gson.fromJson(body.toString(), QuanInfoBean.class);
                mRetDataBean = quanInfoBean.getRetData();
                // A reply with no retData leaves every view as it was, apart from the loading
                // label that was already hidden.
                if (mRetDataBean != null) {
                    mQuanInfoTv.setText(mRetDataBean.getNoticeTitle());
                    Log.e("QuAnInfoAcivity", "photo" + mRetDataBean.getPhoto());
                    Glide.with(QuAnInfoAcivity.this)
                            .load(mRetDataBean.getPhoto())
                            .asBitmap()
                            .placeholder(R.mipmap.d54_tx)
                            .into(mIvUserhead);
                    mQuanTimesTv.setText("过关天数：" + mRetDataBean.getPassNum() + "天");
                    mQuanDaysTv.setText("答题天数：" + mRetDataBean.getAnswerDays() + "天");
                    mQuanUserNaemTv.setText(mRetDataBean.getLoginName());
                    // Any nonzero showFlag opens WinDialogActivity on top of this screen while the
                    // rest of the fields are still being filled.
                    if (mRetDataBean.getShowFlag() != 0){
                        startActivity(new Intent(QuAnInfoAcivity.this, WinDialogActivity.class));
                    }
                    //getCanDrawPrize是否可以抽奖 0：不能；1：可以
                    if (mRetDataBean.getCanDrawPrize() == 0) {
                        mCanDrawPrizeTv.setText("去答题吧！获取获奖资格哦。");
                    } else {
                        mCanDrawPrizeTv.setText("您已具备今日获奖资格");
                    }
                    // The setText calls above replaced the styled text with plain strings, so the
                    // spans have to be applied again.
                    setTextStyle();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                progressDialog.dismiss();
                mLoadTv.setVisibility(View.GONE);
                Log.e("QuAnInfoAcivity", "e:" + e);
            }
        });
    }

    @SuppressLint("ResourceType")
    private void setTextStyle() {
        // Stays null if XML parsing fails on older versions; the spans below then receive a null
        // color list.
        ColorStateList colorListStyle = null;
        // Context.getColorStateList(int) exists only from API 23, so older versions parse the
        // color resource XML themselves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorListStyle = getColorStateList(R.color.text_style);
        } else {
            try {
                colorListStyle = ColorStateList.createFromXml(getResources(), getResources().getXml(R.color.text_style));
            } catch (XmlPullParserException | IOException e) {
                e.printStackTrace();
            }
        }
        //过关 设置颜色
        String headText = mHeadTv.getText().toString();
        SpannableStringBuilder ssbhead = new SpannableStringBuilder(headText);
        // The span runs from 0 to the full length. The inclusive flags extend it to text inserted
        // at either edge. The header uses monospace at the quan_head size; both count labels use
        // sans at sp_18.
        ssbhead.setSpan(new TextAppearanceSpan("monospace", Typeface.BOLD, getResources().getDimensionPixelSize(R.dimen.quan_head), colorListStyle, null),
                0, headText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mHeadTv.setText(ssbhead);
        //答题天数 设置颜色
        String daysText = mQuanDaysTv.getText().toString();
        SpannableStringBuilder ssbdays = new SpannableStringBuilder(daysText);
        ssbdays.setSpan(new TextAppearanceSpan("sans", Typeface.BOLD, getResources().getDimensionPixelSize(R.dimen.sp_18), colorListStyle, null),
                0, daysText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mQuanDaysTv.setText(ssbdays);
        //过关天数 设置颜色
        String timesText = mQuanTimesTv.getText().toString();
        SpannableStringBuilder ssbtimes = new SpannableStringBuilder(timesText);
        ssbtimes.setSpan(new TextAppearanceSpan("sans", Typeface.BOLD, getResources().getDimensionPixelSize(R.dimen.sp_18), colorListStyle, null),
                0, timesText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mQuanTimesTv.setText(ssbtimes);
    }

    /**
     * Handles the five views bound to this method; the rule text and the rule icon share one
     * branch.
     */
    @OnClick({R.id.rule_tv, R.id.rule_iv, R.id.start_btn, R.id.win_record_tv, R.id.quan_info_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rule_tv:
            case R.id.rule_iv:
                startActivity(new Intent(this, RuleActivity.class));
                break;
            case R.id.win_record_tv:
                 startActivity(new Intent(this, WinRecordActivity.class));
                break;
            case R.id.start_btn:
                Intent intent = new Intent(this, QuestionActivity.class);
                // Request code 1 is the one that onActivityResult matches.
                startActivityForResult(intent, 1);
                break;
            case R.id.quan_info_tv:
                Intent infoIntent = new Intent(this, BillBoardActivity.class);
                // If there is no parsed data or the notice URL is empty, the click does nothing.
                if (mRetDataBean != null && !TextUtils.isEmpty(mRetDataBean.getNoticeUrl())) {
                    // noticeUrl is treated as a relative path and appended to a fixed base
                    // address, then passed under the "url" extra.
                    infoIntent.putExtra("url", "http://portal.example/wisdomCommunitys/" + mRetDataBean.getNoticeUrl());
                    startActivity(infoIntent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from request 1 updates the labels. For example, extras answerDays=5
        // and passNum=3 show 5 and 3 days; a missing extra shows 0.
        if (requestCode == 1 && resultCode == 2) {
            mQuanDaysTv.setText("答题天数：" + data.getIntExtra("answerDays", 0) + "天");
            mQuanTimesTv.setText("过关天数：" + data.getIntExtra("passNum", 0) + "天");
            Log.e("QuestionActivity", "mPassNum:" + data.getIntExtra("passNum", 0));
            Log.e("QuestionActivity", "answerDays:" + data.getIntExtra("answerDays", 0));
            setTextStyle();
        }
    }
}
