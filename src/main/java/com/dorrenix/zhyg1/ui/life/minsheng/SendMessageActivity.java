/*
 * Edits a forum article's title, text and pictures and sends them through serverDao.saveArticle.
 * The picture list is shared with SendMessageAdapter, which shows it in a grid and deletes from
 * it. This activity adds picked photos and decides, through showAddCell, whether the add cell is
 * shown. On save, picture entries that start with http are sent as one comma-joined URL string,
 * and the rest are sent as files.
 */
package com.dorrenix.zhyg1.ui.life.minsheng;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrenix.zhyg1.Event.ArticleIndexEvent;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.ArticleBean;
import com.dorrenix.zhyg1.bean.EventRefreshMyForumBean;
import com.dorrenix.zhyg1.ui.adapter.SendMessageAdapter;
import com.dorrenix.zhyg1.ui.user.LoginActivity;
import com.library.okgo.callback.JsonCallback;
import com.library.okgo.model.BaseResponse;
import com.library.okgo.utils.photo.PhotoUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Writes a forum article with up to three pictures. Opened after ArticleIndexEvent was posted
 * sticky, it re-edits that article; otherwise it writes a new one. A save posts
 * EventRefreshMyForumBean and closes.
 */
public class SendMessageActivity extends BaseActivity {

    private static final int CODE_PICK = 1;

    private EditText mTitleEt;
    private EditText mContentEt;
    private SendMessageAdapter mPicAdapter;
    /** Kept server URLs first, then picked file paths. */
    private List<String> picData = new ArrayList<>();
    /**
     * Both stay empty for a new article and take the edited article's ids otherwise.
     */
    private String articleId = "";
    private String categoryId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        mTitleEt = (EditText) findViewById(R.id.title_et);
        mContentEt = (EditText) findViewById(R.id.content_et);
        GridView picGv = (GridView) findViewById(R.id.pic_gv);
        mPicAdapter = new SendMessageAdapter(picData, this);
        picGv.setAdapter(mPicAdapter);
        picGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add cell opens the picker, because it sits right after the last
                // picture; taps on pictures do nothing here.
                if (position == picData.size()) {
                    PhotoUtils.openPic(SendMessageActivity.this, CODE_PICK);
                }
            }
        });
        findViewById(R.id.send_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        String title = "发帖";
        // Removing the sticky event uses it up, so opening the screen again without a fresh post
        // starts a new article.
        ArticleIndexEvent event = EventBus.getDefault().removeStickyEvent(ArticleIndexEvent.class);
        if (event != null && event.getArticleIndexBean() != null) {
            ArticleBean article = event.getArticleIndexBean();
            title = "重新编辑";
            articleId = article.getId();
            categoryId = article.getCategoryId();
            mTitleEt.setText(article.getTitle());
            mContentEt.setText(article.getContent());
            if (!TextUtils.isEmpty(article.getImageUrl())) {
                // imageUrl is comma-separated, so "a,b" becomes two URL entries.
                for (String url : article.getImageUrl().split(",")) {
                    picData.add(url);
                }
            }
            // Three or more kept pictures hide the add cell.
            showAddCell();
        }
        initToolBar((Toolbar) findViewById(R.id.toolbar), (TextView) findViewById(R.id.tv_title), true, title, R.mipmap.iv_back);
    }

    private void showAddCell() {
        // For example, with 2 pictures the add cell shows, a third pick hides it, and a delete in
        // the adapter shows it again.
        mPicAdapter.setGoneAdd(picData.size() >= 3 ? 0 : 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a missing intent are all ignored.
        if (requestCode == CODE_PICK && resultCode == RESULT_OK && data != null) {
            String path = PhotoUtils.getPath(this, data.getData());
            // A Uri that getPath cannot turn into a path is dropped without a message.
            if (path != null) {
                picData.add(path);
                showAddCell();
            }
        }
    }

    private void save() {
        // The login check comes first because the request needs getUser(this).id.
        if (!isLogin(this)) {
            showToast(getString(R.string.toast_no_login));
            LoginActivity.startActivity(this);
            return;
        }
        String title = mTitleEt.getText().toString().trim();
        String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        // For example, [url1, /sdcard/a.jpg, url2] gives the string "url1,url2" and one file,
        // a.jpg.
        StringBuilder urls = new StringBuilder();
        List<File> files = new ArrayList<>();
        for (String pic : picData) {
            if (pic.startsWith("http")) {
                urls.append(urls.length() > 0 ? "," : "").append(pic);
            } else {
                files.add(new File(pic));
            }
        }
        progressDialog.show();
        serverDao.saveArticle(getUser(this).id, articleId, categoryId, title, content, urls.toString(), files,
                new JsonCallback<BaseResponse<List>>() {
                    @Override
                    public void onSuccess(BaseResponse<List> baseResponse, Call call, Response response) {
                        progressDialog.dismiss();
                        showToast(baseResponse.message);
                        // Only errNum "0" posts the refresh event and closes the screen. Any other
                        // code shows the message and keeps the draft open.
                        if (baseResponse.errNum.equals("0")) {
                            EventBus.getDefault().post(new EventRefreshMyForumBean(true));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // An error only closes the dialog, and the draft stays for another try.
                        super.onError(call, response, e);
                        progressDialog.dismiss();
                    }
                });
    }
}
