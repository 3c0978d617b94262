/*
 * Shows a feedback form: a horizontal list of feedback types loaded from the server, a content
 * box, a contact box and a submit button. onCreate binds the views and attaches an adapter whose
 * item taps record the chosen type, then starts the load. A successful load fills the list and
 * preselects the first entry's value into the shared type field. Submitting sends the type,
 * content, contact and the current user's id only when type and content are non-empty. A reply
 * with errNum "0" shows its message and closes the screen.
 */
package com.dorrenix.zhyg1.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.FeedbackTypeBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.ui.adapter.FeedbackTypeAdapter;
import com.library.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈界面
 */

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.feedback_type_rv)
    RecyclerView mFeedbackTypeRv;
    @Bind(R.id.feedback_content_et)
    EditText mFeedbackContentEt;
    @Bind(R.id.contact_et)
    EditText mContactEt;
    @Bind(R.id.commit_feedback_btn)
    Button mCommitFeedbackBtn;

    private FeedbackTypeAdapter mFeedbackTypeAdapter;
    /**
     * Stays null until the types request succeeds; item taps index into it by adapter position.
     */
    private List<FeedbackTypeBean.RetDataBean> feedbackTypes;
    /**
     * Holds the value string of the selected type. It is null until loading succeeds, and in that
     * case commitFeedback rejects the submit with the empty-type toast, because
     * TextUtils.isEmpty(null) is true.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initToolBar(mToolbar, mTvTitle, true, "反馈", R.mipmap.iv_back);

        mFeedbackTypeAdapter = new FeedbackTypeAdapter(R.layout.itme_feedback_type, new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mFeedbackTypeAdapter.setPos(position);

                // A tap stores getValue() of the item, as the default after loading does.
                type = feedbackTypes.get(position).getValue();
            }

            @Override
            public void onCustomClick(View view, int position) {

            }
        });
        // Horizontal and not reversed, so the types run left to right in server order.
        mFeedbackTypeRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mFeedbackTypeRv.setAdapter(mFeedbackTypeAdapter);

        // Loading starts only after the adapter is attached, so setNewData in the callback has a
        // list to fill.
        getFeedbackType();
    }

    @OnClick(R.id.commit_feedback_btn)
    public void onViewClicked() {
        // A missing user gives an empty id instead of a null, and the submit still goes ahead.
        String userId = getUser(this) == null ? "" : getUser(this).id;
        // Raw text is passed as typed; all checks happen in commitFeedback.
        commitFeedback(type, mFeedbackContentEt.getText().toString(), mContactEt.getText().toString(), userId);
    }

    private void getFeedbackType() {
        // The dialog is dismissed when the types request succeeds or fails.
        progressDialog.show();

        serverDao.getFeedbackType(new StringCallback() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.e("FeedbackActivity", "json" + json);
                progressDialog.dismiss();
                Gson gson = new Gson();
                // Gson maps the whole reply onto FeedbackTypeBean, and getRetData yields the list
                // shown by the adapter.
                FeedbackTypeBean feedbackTypeBean = gson.fromJson(json, FeedbackTypeBean.class);
                feedbackTypes = feedbackTypeBean.getRetData();
                mFeedbackTypeAdapter.setNewData(feedbackTypes);

                // Assumes the reply holds at least one type, because index 0 is read to preselect
                // a default.
                type = feedbackTypes.get(0).getValue();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the list stays empty and type stays null, so any submit stops at the
                // type check.
                super.onError(call, response, e);
                progressDialog.dismiss();
            }
        });
        // Issued right after the types request without waiting for it. Its reply is logged and
        // checked for errNum, and malformed JSON is caught and logged.
        serverDao.getHelp(new StringCallback() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.e("HelpActivity", "json" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String errnum = jsonObject.getString("errNum");
                    if (errnum.equals("0")) {
                        Gson gson = new Gson();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("HelpActivity", "e:" + e);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.d("HelpActivity", "e:" + e.toString());
            }
        });
    }

    /**
     * Checks run in order, type first and then content, so only the first failing field gets a
     * toast. The contact may be empty.
     */
    private void commitFeedback(String type, String content, String contact, String userId) {
        if (TextUtils.isEmpty(type)) {
            showToast("反馈类型不能为空");
        } else if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
        } else {
            serverDao.commitFeedback(type, content, contact, userId, new StringCallback() {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String errNum = jsonObject.getString("errNum");
                        // Any errNum other than "0" leaves the form open with its input kept.
                        if (errNum.equals("0")) {
                            showToast(jsonObject.getString("message"));
                            // The screen finishes only after the server's message has been queued
                            // as a toast.
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
