/*
 * Shows a quiz result screen built from the launching intent. A result bean supplies the score,
 * right and wrong counts, prize eligibility, user name and avatar, and an integer list lights up
 * seven star icons. onCreate sets the layout, binds the views, then fills them through the
 * bean-taking setResult overload, which is separate from the framework's setResult(int) used
 * elsewhere. Closing by the icon or the back key goes through a confirmation dialog; on yes it
 * returns result code 3 with the right-answer count. The again button returns code 3 without data
 * and opens a new QuestionActivity.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.QuestionResultBean;
import com.dorrenix.zhyg1.util.Share;
import com.dorrenix.zhyg1.view.CustomExitDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ResultDialogActivity extends BaseActivity {

    @Bind(R.id.headtv)
    TextView mHeadtv;
    @Bind(R.id.head_iv)
    CircleImageView mHeadIv;
    @Bind(R.id.question_num_tv)
    TextView mQuestionNumTv;
    @Bind(R.id.question_right_num_tv)
    TextView mQuestionRightNumTv;
    @Bind(R.id.question_wrong_num_tv)
    TextView mQuestionWrongNumTv;
    @Bind(R.id.share_btn)
    Button mShareBtn;
    @Bind(R.id.again_btn)
    Button mAgainBtn;
    @Bind(R.id.one_day_iv)
    ImageView mOneDayIv;
    @Bind(R.id.tow_day_iv)
    ImageView mTowDayIv;
    @Bind(R.id.three_day_iv)
    ImageView mThreeDayIv;
    @Bind(R.id.four_day_iv)
    ImageView mFourDayIv;
    @Bind(R.id.five_day_iv)
    ImageView mFiveDayIv;
    @Bind(R.id.close_iv)
    ImageView mCloseIv;
    @Bind(R.id.share)
    LinearLayout mShare;
    @Bind(R.id.infotv)
    TextView mInfotv;
    @Bind(R.id.user_name_tv)
    TextView mUserNameTv;
    @Bind(R.id.six_day_iv)
    ImageView mSixDayIv;
    @Bind(R.id.seven_day_iv)
    ImageView mSevenDayIv;

    /**
     * Right-answer count from the launching intent, 0 if the extra is absent. It is kept only to
     * hand back in the result when the user confirms closing.
     */
    private int mRightCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not finish it, so leaving goes through the close icon, the
        // back key or a button.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_result_dialog);
        // Stretches the window to fill the screen in both directions, whatever size it would
        // otherwise take.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Binding must follow setContentView and come before setResult, which writes into the
        // bound views.
        ButterKnife.bind(this);
        initSigns();

        Intent intent = getIntent();
        mRightCount = intent.getIntExtra("rightCount", 0);
        QuestionResultBean.RetDataBean retDataBean = intent
                .getParcelableExtra("retData");
        // setResult dereferences this 'retData' bean and the 'signList' extra directly, so the
        // launcher must supply both.
        setResult(retDataBean);

    }

    /**
     * Looks up the first five star views again by id; the sixth and seventh come only from the
     * ButterKnife binding.
     */
    private void initSigns() {
        mOneDayIv = (ImageView) findViewById(R.id.one_day_iv);
        mTowDayIv = (ImageView) findViewById(R.id.tow_day_iv);
        mThreeDayIv = (ImageView) findViewById(R.id.three_day_iv);
        mFourDayIv = (ImageView) findViewById(R.id.four_day_iv);
        mFiveDayIv = (ImageView) findViewById(R.id.five_day_iv);

    }

    /**
     * All three clickable views share this handler, attached by the binder, and the view id picks
     * the action.
     */
    @OnClick({R.id.close_iv, R.id.share_btn, R.id.again_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                confirmClose();
                break;
            case R.id.share_btn:
                Share share = new Share(this);
                share.setTitle("2018年新修订《中国共产党纪律处分条例》知识测试")
                        .setDescription("下载智慧云岗APP，参与2018年新修订《中国共产党纪律处分条例》知识测试！")
                        .share();
                break;
            case R.id.again_btn:
                // Framework setResult(int) returns code 3 with no data intent, unlike the close
                // path, which also returns rightCount.
                setResult(3);
                startActivity(new Intent(this, QuestionActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the text and image views from the bean. Only a canDrawPrize equal to 1 shows the
     * eligible message; any other value shows the ineligible one.
     */
    public void setResult(QuestionResultBean.RetDataBean retDataBean) {
        if (retDataBean.getCanDrawPrize() == 1) {
            mInfotv.setText("厉害啦! 您已具备获奖资格");
        } else {
            mInfotv.setText("很遗憾! 您不具备获奖资格");
        }
        mUserNameTv.setText(retDataBean.getLoginName());

        // Loads the photo as a bitmap into the circular view, showing the default head image until
        // it arrives. Skipping the memory cache makes every opening load it anew instead of
        // reusing an in-memory copy.
        Glide.with(this)
                .load(retDataBean.getPhoto())
                .asBitmap()
                .placeholder(R.mipmap.d54_tx)
                .skipMemoryCache(true)
                .into(mHeadIv);

        // The score goes into question_num_tv. Appending "" turns each number into text, so the
        // CharSequence overload is used rather than setText(int), which would treat the value as a
        // string resource id.
        mQuestionNumTv.setText(retDataBean.getScore() + "");
        mQuestionRightNumTv.setText(retDataBean.getRightCount() + "");
        // The wrong count is derived, not read: a total of 20 with 15 right shows 5.
        mQuestionWrongNumTv.setText((retDataBean.getTotalCount() - retDataBean.getRightCount()) + "");

        // Positions 0 to 6 map to the seven star views in order. An entry of 1 shows the selected
        // star and anything else shows the plain one, so [1,1,0,0,0,0,0] lights the first two. The
        // list needs at least seven entries, or get throws.
        List<Integer> sign = getIntent().getIntegerArrayListExtra("signList");
        Log.e("ResultDialogActivity", "sign.size():" + sign.size());
        if (sign.get(0) == 1) {
            mOneDayIv.setImageResource(R.mipmap.star_selece);
        } else {
            mOneDayIv.setImageResource(R.mipmap.star);
        }
        if (sign.get(1) == 1) {
            mTowDayIv.setImageResource(R.mipmap.star_selece);
        } else {
            mTowDayIv.setImageResource(R.mipmap.star);
        }
        if (sign.get(2) == 1) {
            mThreeDayIv.setImageResource(R.mipmap.star_selece);
        } else {
            mThreeDayIv.setImageResource(R.mipmap.star);
        }
        if (sign.get(3) == 1) {
            mFourDayIv.setImageResource(R.mipmap.star_selece);
        } else {
            mFourDayIv.setImageResource(R.mipmap.star);
        }
        if (sign.get(4) == 1) {
            mFiveDayIv.setImageResource(R.mipmap.star_selece);
        } else {
            mFiveDayIv.setImageResource(R.mipmap.star);
        }
        if (sign.get(5) == 1) {
            mSixDayIv.setImageResource(R.mipmap.star_selece);
        } else {
            mSixDayIv.setImageResource(R.mipmap.star);
        }
        if (sign.get(6) == 1) {
            mSevenDayIv.setImageResource(R.mipmap.star_selece);
        } else {
            mSevenDayIv.setImageResource(R.mipmap.star);
        }
    }

    /**
     * Skips the default back behaviour entirely, so the back key never finishes the activity
     * without confirmation.
     */
    @Override
    public void onBackPressed() {

        confirmClose();
    }

    private void confirmClose() {
        // Only yesClick ends the screen, handing back result code 3 and mRightCount; noClick does
        // nothing, so the result screen stays open.
        CustomExitDialog.confirmClose(this, "确定要离开吗?", "提示", "确定", "取消", new CustomExitDialog.ClickListener() {
            @Override
            public void yesClick() {
                Intent data = new Intent();
                data.putExtra("rightCount", mRightCount);
                ResultDialogActivity.this.setResult(3, data);
                ResultDialogActivity.this.finish();
            }

            @Override
            public void noClick() {

            }
        });
    }
}
