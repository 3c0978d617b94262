/*
 * Shows the outcome of one answer session, identified by a baseId passed in the intent. The
 * content root starts hidden while a result request runs for the current userId and baseId. The
 * root is revealed only when the reply's errNum is the string "0". The view fields are then filled
 * from the first detail entry, and optional rows are built: star tabs per day from signList, and
 * link tabs from barList that open a web page. The share button uses the title and share HTML kept
 * from that reply. The again button closes this screen and reopens the question screen with the
 * same baseId.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.quan.QuanResultBean;
import com.dorrenix.zhyg1.util.Share;
import com.dorrenix.zhyg1.util.Utils;
import com.library.okgo.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class QuanResultActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.result_tv)
    TextView resultTv;
    @Bind(R.id.score_tv)
    TextView scoreTv;
    @Bind(R.id.score_all_tv)
    TextView scoreAllTv;
    @Bind(R.id.quan_right_num_tv)
    TextView quanRightNumTv;
    @Bind(R.id.quan_all_num_tv)
    TextView quanAllNumTv;
    @Bind(R.id.quan_time_tv)
    TextView quanTimeTv;
    @Bind(R.id.share_tv)
    TextView shareTv;
    @Bind(R.id.again_tv)
    TextView againTv;
    @Bind(R.id.sign_tab)
    TabLayout signTab;
    @Bind(R.id.sign_ll)
    LinearLayout signLl;
    @Bind(R.id.content_ll)
    LinearLayout contentLl;
    @Bind(R.id.user_iv)
    CircleImageView userIv;
    @Bind(R.id.btn_tab)
    TabLayout btnTab;
    @Bind(R.id.bottom_tab_ll)
    LinearLayout bottomTabLl;
    @Bind(R.id.right_num_str_tv)
    TextView rightNumStrTv;
    @Bind(R.id.use_time_str_tv)
    TextView useTimeStrTv;
    @Bind(R.id.root_rl)
    RelativeLayout rootRl;
    @Bind(R.id.score_str_tv)
    TextView scoreStrTv;
    /**
     * Read from the intent once in onCreate; reused in the request, in every link URL, in the
     * share id and when restarting.
     */
    private String baseId;
    /**
     * Share HTML from the last successful reply; it stays null until then.
     */
    private String mShareHtml;
    private List<String> mStrings=new ArrayList<>();
    private String mName;
    /**
     * First detail entry's name, used as the share title; it stays null if the reply has no detail
     * entries.
     */
    private String shareTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_result);
        ButterKnife.bind(this);
        initToolBar(toolbar, tvTitle, true, "成绩单", R.mipmap.back_black);
        // The root stays invisible if the request fails, the JSON does not parse, or errNum is not
        // "0", so a half-filled screen is never shown.
        rootRl.setVisibility(View.INVISIBLE);
        // Scrollable mode lets tabs keep their own width instead of being squeezed to fit. An
        // indicator height of zero hides the selection underline on both rows.
        signTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        signTab.setSelectedTabIndicatorHeight(0);
        btnTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        btnTab.setSelectedTabIndicatorHeight(0);
        baseId = getIntent().getStringExtra("baseId");
        getResult();
    }

    /**
     * position is zero-based and the label shows position+1, so index 0 reads as day 1. A flag of
     * 0 shows the plain star and 1 the filled star; any other value leaves the layout's default
     * image.
     */
    private View getSignTabView(int position, int flag) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_quan_sign, null);
        ImageView imageView = ((ImageView) view.findViewById(R.id.sign_iv));
        TextView textView = ((TextView) view.findViewById(R.id.sign_tv));
        if (flag == 0) {
            imageView.setImageResource(R.mipmap.quan_star_normal);
        } else if (flag == 1) {
            imageView.setImageResource(R.mipmap.quan_star);
        }
        textView.setText("第" + (position+1) + "天");
        return view;
    }

    /**
     * imgUrl is appended straight to a fixed base path, so it must begin with its own path
     * separator. The tap handler adds "?" to url, so url must not already carry a query. For
     * example, url "/rank", baseId "7" and userId "3" give "/rank?baseId=7&userId=3".
     */
    private View getBtnTab(String name, String imgUrl,final String url) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_quan_tab_icon, null);
        ImageView imageView = ((ImageView) view.findViewById(R.id.tab_iv));
        TextView textView = ((TextView) view.findViewById(R.id.tab_tv));
        Glide.with(this).load("http://community.example/wisdomCommunitys/static/modules" + imgUrl).asBitmap().into(imageView);
        textView.setText(name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuanResultActivity.this, QuanWebActivity.class);
                intent.putExtra("title", "no_title");
                intent.putExtra("url", url+"?baseId="+baseId+"&userId="+userId);
                intent.putExtra("urlType", "2");
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Bound to both the share and again views; any other view id falls through the switch and does
     * nothing.
     */
    @OnClick({R.id.share_tv, R.id.again_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_tv:
                // Uses mShareHtml and shareTitle as set by getResult; tapping before a successful
                // reply passes nulls.
                new Share(this)
                        .setDescription("下载智慧云岗APP，一起参与知识答题！")
                        .setIconId(R.mipmap.ic_launcher)
                        .setShareHtml(mShareHtml)
                        .setTitle(shareTitle)
                        .setId("?baseId="+baseId)
                        .share();
                break;
            case R.id.again_tv:
                // finish only marks this activity to close, so the lines after it still run and
                // start the question screen.
                finish();
                Intent intent=new Intent(this,QuanQuestionWebActivity.class);
                intent.putExtra("baseId",baseId);
                startActivity(intent);
                break;
        }
    }
    /**
     * Triggered once from onCreate. The callback runs later on the UI thread and fills the views,
     * so nothing here may assume the data is present on return.
     */
    private void getResult() {
        progressDialog.show();
        // The progress dialog is dismissed in onSuccess and onError.
        serverDao.getQuanResult(userId, baseId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    // errNum must be the JSON string "0"; a numeric 0 arrives as an Integer and
                    // fails equals. A missing key throws JSONException, which the catch below
                    // handles.
                    if (jsonObject.get("errNum").equals("0")) {
                        Gson gson = new Gson();
                        // Only the retData part is mapped to RetDataBean; errNum is checked by
                        // hand above.
                        QuanResultBean.RetDataBean quanResultBean = gson.fromJson(jsonObject.getString("retData").toString(), QuanResultBean.RetDataBean.class);
                        // Score, count, time and share title come only from element 0, and the
                        // whole block is skipped when the list is null or empty.
                        if(quanResultBean.getDetailList()!=null&&quanResultBean.getDetailList().size()>0){
                        QuanResultBean.RetDataBean.DetailListBean detailListBean = quanResultBean.getDetailList().get(0);
                        // passFlag "0" selects the pass message; any other value, including one
                        // absent from the reply, selects the fail message.
                        if(detailListBean.getPassFlag().equals("0")){
                            resultTv.setText("恭喜你 "+quanResultBean.getLoginName()+",答题通过！");
                        }else{
                            resultTv.setText("很遗憾 "+quanResultBean.getLoginName()+",答题未通过！");
                        }
                        // Score visibility is decided by scoreStr being present, not by the score
                        // value itself.
                        if(detailListBean.getScoreStr()==null){
                            scoreTv.setVisibility(View.GONE);
                            scoreStrTv.setVisibility(View.GONE);
                        }else{
                            scoreTv.setText(detailListBean.getScore()+"");
                        }

                        if(detailListBean.getTotalScoreStr()==null){
                            scoreAllTv.setVisibility(View.GONE);
                        }else{
                            // The text joins scoreStr, totalScoreStr and the total score with a
                            // unit suffix, dropping null parts. For example, labels A and B with
                            // totalScore 100 give "AB100分", and totalScore 0 drops the number and
                            // unit.
                            scoreAllTv.setText((detailListBean.getScoreStr()==null?"":detailListBean.getScoreStr())+(detailListBean.getTotalScoreStr()==null?"":detailListBean.getTotalScoreStr())+(detailListBean.getTotalScore()==0?"":detailListBean.getTotalScore()+"分"));
                        }
                            // When rightNumStr is absent, the right count is hidden and
                            // rightNumStrTv is reused to show totalNumStr beside the total.
                            // Otherwise it shows "right/" then the total, e.g. rightNum 8 and
                            // totalNum 10 give "8/" and "10道".
                            if(detailListBean.getRightNumStr()==null){
                                quanRightNumTv.setVisibility(View.GONE);
                                rightNumStrTv.setVisibility(View.GONE);
                                if(detailListBean.getTotalNumStr()==null){
                                    quanAllNumTv.setVisibility(View.GONE);
                                }else{
                                    quanAllNumTv.setText(detailListBean.getTotalNum()+"道");
                                    rightNumStrTv.setVisibility(View.VISIBLE);
                                    rightNumStrTv.setText(detailListBean.getTotalNumStr());
                                }
                            }else{
                                rightNumStrTv.setVisibility(View.VISIBLE);
                                quanRightNumTv.setText(detailListBean.getRightNum()+"/");
                                rightNumStrTv.setText(detailListBean.getRightNumStr()==null?"":detailListBean.getRightNumStr());
                                quanAllNumTv.setText(detailListBean.getTotalNum()+"道");
                            }

                            // Both time views are shown or hidden together based only on
                            // useTimeStr.
                            if(detailListBean.getUseTimeStr()==null){
                                useTimeStrTv.setVisibility(View.GONE);
                                quanTimeTv.setVisibility(View.GONE);
                            }else{
                                useTimeStrTv.setText(detailListBean.getUseTimeStr()==null?"":detailListBean.getUseTimeStr());
                                quanTimeTv.setText(detailListBean.getUseTime());
                            }
                            shareTitle = detailListBean.getName();
                        }
                        // These run even without detail entries, so mShareHtml is refreshed on
                        // every successful reply.
                        mShareHtml = quanResultBean.getShareHtml();
                        mName = quanResultBean.getDetailList()!=null&&quanResultBean.getDetailList().size()>0 ? quanResultBean.getDetailList().get(0).getName() : null;

                        Glide.with(QuanResultActivity.this).load(quanResultBean.getUserPhoto()).asBitmap().placeholder(R.mipmap.d54_tx).into(userIv);

                        // Flag "0" builds one star tab per signList entry; "1" hides the row but
                        // keeps its space; any other value leaves the row's layout visibility as
                        // is.
                        if (quanResultBean.getSignbarFlag().equals("0")) {
                            signLl.setVisibility(View.VISIBLE);
                            List<Integer> list = quanResultBean.getSignList();
                            for (int i = 0; i < list.size(); i++) {
                                signTab.addTab(signTab.newTab().setCustomView(getSignTabView(i, list.get(i))));
                            }
                            // Called after all tabs are added, because it resizes whatever tab
                            // views exist when its posted task runs.
                            setTabWidth();
                        } else if (quanResultBean.getSignbarFlag().equals("1")) {
                            signLl.setVisibility(View.INVISIBLE);
                        }
                        // Same flag rule as the sign row: "0" builds link tabs when barList is
                        // non-empty, and "1" hides the row but keeps its space.
                        if (quanResultBean.getRankbarFlag().equals("0")) {
                            bottomTabLl.setVisibility(View.VISIBLE);
                            List<QuanResultBean.RetDataBean.BarListBean> barListBeans = quanResultBean.getBarList();
                            if(barListBeans!=null&&barListBeans.size()>0){
                            for (int i = 0; i < barListBeans.size(); i++) {
                                btnTab.addTab(btnTab.newTab().setCustomView(getBtnTab(barListBeans.get(i).getName(), barListBeans.get(i).getIcon(),barListBeans.get(i).getLink())));
                            }}
                        } else if (quanResultBean.getRankbarFlag().equals("1")) {
                            bottomTabLl.setVisibility(View.INVISIBLE);
                        }
                        rootRl.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // The dialog has already been dismissed, so a parse failure just leaves the
                    // screen hidden behind the toolbar.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Dismissing here as well as in onSuccess keeps the dialog from staying up after a
                // failed request.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Fixes every sign tab at 33 dp wide with no padding by reaching TabLayout's private strip
     * through reflection. The work is posted so it runs after the tabs just added are in place. If
     * the field is not found, the exception is caught and the tabs keep their default width.
     */
    private void setTabWidth() {
        signTab.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的slidingTabIndicator属性 (design 28; mTabStrip before)
                    Field mTabStripField = signTab.getClass().getDeclaredField("slidingTabIndicator");
                    mTabStripField.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(signTab);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        // Padding is cleared so the icon and label fit inside the fixed width.
                        tabView.setPadding(0, 0, 0, 0);
                        int width = Utils.dp2px(QuanResultActivity.this, 33);

                        //每个tab固定为33dp宽
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;

                        tabView.setLayoutParams(params);

                        // The layout params must be set again; changing width in place does not
                        // request a new layout.
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
