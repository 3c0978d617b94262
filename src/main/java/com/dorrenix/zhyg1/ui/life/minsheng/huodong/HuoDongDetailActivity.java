/*
 * Shows one activity in two modes chosen by the "state" extra. In detail mode getDetail fetches
 * the activity and setDetail fills the shared showActivity layout, then sets which actions are
 * shown from the status, the owner and the user's enrol and collect flags. Collecting and
 * enrolling go through reloadCallback, which fetches the detail again on success, and a successful
 * edit does the same through onActivityResult. In preview mode the screen is built only from the
 * intent's extras, shows just the publish action, and publish sends those same extras to the
 * server.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.ActivityDetailBean;
import com.dorrenix.zhyg1.ui.user.LoginActivity;
import com.dorrenix.zhyg1.util.ToastUtil;
import com.google.gson.Gson;
import com.library.okgo.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情. Started with extras "activityId" (String) and "state" (the row's status text) from the
 * activity lists and the home tab: loads the activity, and offers enrol, collect, comments, the
 * enrolled users and, for the owner of an unpublished activity, editing.
 * With "state" = "preview" (from HuodongEditActivity, for a result) it shows the form's extras
 * ("title", "type" label, "typevalue", "keyword" labels, "keywordvalue", "contract", "deadline",
 * int "targetNum" and "lineNum", "info", "picfiles" paths, optional "imgUrl" and "activityId"),
 * and 发布 publishes them, then returns RESULT_OK.
 */
public class HuoDongDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code given to HuodongEditActivity and checked in onActivityResult.
     */
    private static final int CODE_EDIT_REQUEST = 1;

    private TextView mTitleTv;
    private LinearLayout mPicLl;
    private TextView mStatusTv;
    private TextView mTypeTv;
    private TextView mKeywordTv;
    private TextView mContactTv;
    private TextView mDeadlineTv;
    private TextView mNumTv;
    private TextView mEnrollNumTv;
    private ProgressBar mEnrollPb;
    private TextView mInfoTv;
    private TextView mLikeTv;
    private TextView mCommentTv;
    private TextView mJoinTv;
    private TextView mCollectTv;
    private Button mEnrollBtn;
    private TextView mEditTv;
    private TextView mPublishTv;
    /**
     * Null when a new activity is previewed; publish then sends an empty id.
     */
    private String mActivityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_detail);
        mTitleTv = (TextView) findViewById(R.id.detail_title_tv);
        mPicLl = (LinearLayout) findViewById(R.id.detail_pic_ll);
        mStatusTv = (TextView) findViewById(R.id.detail_status_tv);
        mTypeTv = (TextView) findViewById(R.id.detail_type_tv);
        mKeywordTv = (TextView) findViewById(R.id.detail_keyword_tv);
        mContactTv = (TextView) findViewById(R.id.detail_contact_tv);
        mDeadlineTv = (TextView) findViewById(R.id.detail_deadline_tv);
        mNumTv = (TextView) findViewById(R.id.detail_num_tv);
        mEnrollNumTv = (TextView) findViewById(R.id.detail_enroll_num_tv);
        mEnrollPb = (ProgressBar) findViewById(R.id.detail_enroll_pb);
        mInfoTv = (TextView) findViewById(R.id.detail_info_tv);
        mLikeTv = (TextView) findViewById(R.id.detail_like_tv);
        mCommentTv = (TextView) findViewById(R.id.detail_comment_tv);
        mJoinTv = (TextView) findViewById(R.id.detail_join_tv);
        mCollectTv = (TextView) findViewById(R.id.detail_collect_tv);
        mEnrollBtn = (Button) findViewById(R.id.detail_enroll_btn);
        mEditTv = (TextView) findViewById(R.id.detail_edit_tv);
        mPublishTv = (TextView) findViewById(R.id.detail_publish_tv);
        mCommentTv.setOnClickListener(this);
        mJoinTv.setOnClickListener(this);
        mCollectTv.setOnClickListener(this);
        mEnrollBtn.setOnClickListener(this);
        mEditTv.setOnClickListener(this);
        mPublishTv.setOnClickListener(this);
        mActivityId = getIntent().getStringExtra("activityId");
        // Preview never calls the server to show; everything comes from the extras.
        if ("preview".equals(getIntent().getStringExtra("state"))) {
            initToolBar((Toolbar) findViewById(R.id.toolbar), (TextView) findViewById(R.id.tv_title), true,
                    "活动预览", R.mipmap.iv_back);
            showPreview();
        } else {
            initToolBar((Toolbar) findViewById(R.id.toolbar), (TextView) findViewById(R.id.tv_title), true,
                    "活动详情", R.mipmap.iv_back);
            getDetail();
        }
    }

    private void showPreview() {
        Intent intent = getIntent();
        List<String> pics = new ArrayList<>();
        String imgUrl = intent.getStringExtra("imgUrl");
        // Pictures already on the server come first, split on commas with empty pieces dropped:
        // "a.jpg,,b.jpg" gives two entries.
        if (!TextUtils.isEmpty(imgUrl)) {
            for (String url : imgUrl.split(",")) {
                if (!TextUtils.isEmpty(url)) {
                    pics.add(url);
                }
            }
        }
        // Local picture paths are added after the server URLs, so Glide loads some entries from
        // the network and some from files.
        if (intent.getStringArrayListExtra("picfiles") != null) {
            pics.addAll(intent.getStringArrayListExtra("picfiles"));
        }
        // Keyword labels are joined with commas, and a missing list shows as an empty string.
        List<String> keywords = intent.getStringArrayListExtra("keyword");
        showActivity(intent.getStringExtra("title"), pics, "未发布", intent.getStringExtra("type"),
                keywords == null ? "" : TextUtils.join(",", keywords), intent.getStringExtra("contract"),
                intent.getStringExtra("deadline"), intent.getIntExtra("targetNum", 0),
                intent.getIntExtra("lineNum", 0), intent.getStringExtra("info"));
        // Counts, comments, enrolled users, collect, enrol and edit only make sense for a saved
        // activity, so preview hides them and shows only publish.
        mEnrollNumTv.setVisibility(View.GONE);
        mEnrollPb.setVisibility(View.GONE);
        mLikeTv.setVisibility(View.GONE);
        mCommentTv.setVisibility(View.GONE);
        mJoinTv.setVisibility(View.GONE);
        mCollectTv.setVisibility(View.GONE);
        mEnrollBtn.setVisibility(View.GONE);
        mEditTv.setVisibility(View.GONE);
        mPublishTv.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the views both modes share; topNum is shown as the upper limit, which preview takes
     * from "lineNum".
     */
    private void showActivity(String title, List<String> pics, String status, String type, String keyword,
                              String contact, String deadline, int targetNum, int topNum, String info) {
        mTitleTv.setText(title);
        // Cleared first, so a reload after enrolling, collecting or editing doesn't add the
        // pictures a second time.
        mPicLl.removeAllViews();
        for (String pic : pics) {
            // Each picture is its own ImageView inflated from the item layout and attached to the
            // row only by addView.
            ImageView iv = (ImageView) getLayoutInflater().inflate(R.layout.item_huodong_detail_pic, mPicLl, false);
            Glide.with(this).load(pic).placeholder(R.mipmap.c1_image2).into(iv);
            mPicLl.addView(iv);
        }
        mStatusTv.setText(status);
        mTypeTv.setText("活动类型: " + type);
        mKeywordTv.setText("关键字: " + keyword);
        mContactTv.setText("联系方式: " + contact);
        mDeadlineTv.setText("结束时间: " + deadline);
        mNumTv.setText("目标人数: " + targetNum + "  上限人数: " + topNum);
        mInfoTv.setText(info);
    }

    private String loginUserId() {
        // An empty id stands for a logged-out user, both in requests and in the owner check in
        // setDetail.
        return getUser(this) == null ? "" : getUser(this).id;
    }

    private void getDetail() {
        progressDialog.show();
        // Sends the logged-in user's id, or an empty one, with the activity id.
        serverDao.getActivityDetail(loginUserId(), mActivityId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                progressDialog.dismiss();
                Log.e("HuoDongDetailActivity", "detail json" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // errNum "0" means success and the bean is parsed from retData; any other
                    // value shows the server's message.
                    if (jsonObject.getString("errNum").equals("0")) {
                        setDetail(new Gson().fromJson(jsonObject.getJSONObject("retData").toString(),
                                ActivityDetailBean.RetDataBean.class));
                    } else {
                        showToast(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that isn't valid JSON is only logged; the dialog has already been
                    // dismissed above.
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

    private void setDetail(ActivityDetailBean.RetDataBean bean) {
        List<String> pics = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            for (String url : bean.getImgUrl().split(",")) {
                if (!TextUtils.isEmpty(url)) {
                    pics.add(url);
                }
            }
        }
        showActivity(bean.getTitle(), pics, bean.getStatus(), bean.getTypeName(), bean.getKeywordName(),
                bean.getContact(), bean.getEndTime(), bean.getTargetNum(), bean.getTopNum(), bean.getIntroduction());
        // Count and percentage come straight from the server: enrollNum 30 and progress 60 give
        // "已报名: 30人  60%".
        mEnrollNumTv.setText("已报名: " + bean.getEnrollNum() + "人  " + bean.getProgress() + "%");
        mEnrollPb.setProgress(bean.getProgress());
        mLikeTv.setText("点赞: " + bean.getLikeNum());
        mCommentTv.setText("评论(" + bean.getCommentNum() + ")");
        // Any status other than 未发布 counts as published, so collecting is offered on every
        // published status.
        boolean published = !"未发布".equals(bean.getStatus());
        mCollectTv.setVisibility(published ? View.VISIBLE : View.GONE);
        mCollectTv.setText(bean.getIsCollect() == 1 ? "已收藏" : "收藏");
        // Enrolment is offered while the activity runs; the server refuses a full one.
        mEnrollBtn.setVisibility("进行中".equals(bean.getStatus()) ? View.VISIBLE : View.GONE);
        // Enrolling is offered once: after a successful enrol the reload sets isEnroll, so the
        // button turns into a disabled 已报名.
        mEnrollBtn.setEnabled(bean.getIsEnroll() == 0);
        mEnrollBtn.setText(bean.getIsEnroll() == 0 ? "我要报名" : "已报名");
        // Editing is offered only while unpublished and only to the owner; a logged-out user's
        // empty id matches no owner.
        mEditTv.setVisibility(!published && loginUserId().equals(bean.getUserId()) ? View.VISIBLE : View.GONE);
        // Publishing belongs to preview only.
        mPublishTv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_comment_tv:
                startActivity(new Intent(this, HuoDongCommentActivity.class).putExtra("activityId", mActivityId));
                break;
            case R.id.detail_join_tv:
                startActivity(new Intent(this, JoinInfoActivity.class).putExtra("activityId", mActivityId));
                break;
            case R.id.detail_edit_tv:
                // Opened for a result so that a saved edit reloads this screen.
                startActivityForResult(new Intent(this, HuodongEditActivity.class).putExtra("activityId", mActivityId),
                        CODE_EDIT_REQUEST);
                break;
            case R.id.detail_collect_tv:
                if (checkLogin()) {
                    // Needs a logged-in user; the reply goes to reloadCallback, which reloads the
                    // counts and button states on success.
                    serverDao.collectActivity(loginUserId(), mActivityId, reloadCallback());
                }
                break;
            case R.id.detail_enroll_btn:
                if (checkLogin()) {
                    serverDao.enrollActivity(loginUserId(), mActivityId, reloadCallback());
                }
                break;
            case R.id.detail_publish_tv:
                publish();
                break;
        }
    }

    /**
     * On false the toast is shown and the login screen opened, and the clicked action is dropped
     * rather than retried after login.
     */
    private boolean checkLogin() {
        if (isLogin(this)) {
            return true;
        }
        showToast(getString(R.string.toast_no_login));
        LoginActivity.startActivity(this);
        return false;
    }

    /**
     * Shows the server's message and, when it succeeded, loads the activity again.
     */
    private StringCallback reloadCallback() {
        return new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    showToast(jsonObject.getString("message"));
                    // The message was shown whatever the outcome; only errNum "0" triggers the
                    // reload.
                    if (jsonObject.getString("errNum").equals("0")) {
                        getDetail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Publishes the previewed form as HuodongEditActivity's 发布 does.
     */
    private void publish() {
        Intent intent = getIntent();
        // Local paths become File objects to upload, while server URLs already uploaded go as the
        // comma-separated imgUrl string, empty when missing.
        ArrayList<File> files = new ArrayList<>();
        if (intent.getStringArrayListExtra("picfiles") != null) {
            for (String path : intent.getStringArrayListExtra("picfiles")) {
                files.add(new File(path));
            }
        }
        String imgUrl = intent.getStringExtra("imgUrl");
        progressDialog.show();
        // The form's codes typevalue and keywordvalue are sent here, not the type and keyword
        // labels that preview shows.
        serverDao.commitActivity(intent.getStringExtra("title"), intent.getStringExtra("typevalue"),
                intent.getStringExtra("keywordvalue"), intent.getStringExtra("contract"),
                intent.getStringExtra("deadline"), intent.getIntExtra("targetNum", 0),
                intent.getIntExtra("lineNum", 0), intent.getStringExtra("info"), imgUrl == null ? "" : imgUrl,
                files, loginUserId(), "publish", mActivityId == null ? "" : mActivityId, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("errNum").equals("0")) {
                                // RESULT_OK closes the preview and tells the editor that opened it
                                // that publishing succeeded.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // A failed publish keeps the preview open with the server's
                                // message.
                                ToastUtil.showToast(getApplicationContext(), jsonObject.getString("message"));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the edit request and only when the editor reported success.
        if (requestCode == CODE_EDIT_REQUEST && resultCode == RESULT_OK) {
            getDetail();
        }
    }
}
