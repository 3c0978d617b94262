/*
 * Shows one article with its comments and lets the reader comment, reply, like or dislike,
 * collect, share, delete or re-edit it. startActivity passes "id" and "categoryId" as extras.
 * onCreate binds the views and registers with EventBus, then initData reads the extras and calls
 * getArticleDetails. Only when that request succeeds does setView build the list header, and
 * setAdapter then creates the adapter and starts loading comments in pages of 10 through
 * getComment. The chat popup sets targetId, targetShow and commentsBean, and the send button reads
 * them to choose between a reply and a plain comment. A categoryId of "my" swaps the pencil icon
 * for the delete and re-edit bar, and changes to comments, collection state, read count and the
 * article list are announced over EventBus.
 */
package com.dorrenix.zhyg1.ui.life.minsheng;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrenix.zhyg1.Event.ArticleCollectEvent;
import com.dorrenix.zhyg1.Event.ArticleIndexEvent;
import com.dorrenix.zhyg1.Event.BBsAddCommentEvent;
import com.dorrenix.zhyg1.Event.DelCommnetEvent;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.ArticleBean;
import com.dorrenix.zhyg1.bean.CommentsListBean;
import com.dorrenix.zhyg1.bean.EventRefreshBbsBean;
import com.dorrenix.zhyg1.bean.EventRefreshMyForumBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.ui.ImageBrowseActivity;
import com.dorrenix.zhyg1.ui.adapter.ArticleDetailsAdapter;
import com.dorrenix.zhyg1.ui.me.MyPrivateMessageContentActivity;
import com.dorrenix.zhyg1.ui.user.LoginActivity;
import com.dorrenix.zhyg1.util.Share;
import com.dorrenix.zhyg1.util.ToastUtil;
import com.dorrenix.zhyg1.view.CustomExitDialog;
import com.dorrenix.zhyg1.view.SpacesItemDecoration;
import com.dorrenix.zhyg1.view.VpSwipeRefreshLayout;
import com.library.okgo.callback.JsonCallback;
import com.library.okgo.callback.StringCallback;
import com.library.okgo.model.BaseResponse;
import com.library.okgo.utils.KeyBoardUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 民生详情
 */
public class ArticleDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    @Bind(R.id.et_input)
    EditText mEtInput;
    @Bind(R.id.btn_send)
    Button mBtnSend;
    @Bind(R.id.bottom_layout)
    RelativeLayout mBottomLayout;
    @Bind(R.id.edit_iv)
    ImageView mEditIv;

    /**
     * Delete and re-edit bar, shown instead of the pencil icon mEditIv only when categoryId is
     * "my".
     */
    @Bind(R.id.reset_ll)
    LinearLayout mResetLl;

    @Bind(R.id.bottom)
    LinearLayout mBottom;
    @Bind(R.id.tv_delete)
    TextView mTvDelete;
    @Bind(R.id.tv_anew)
    TextView mTvAnew;

    /**
     * Null until setAdapter runs after the article has loaded; onRefresh checks for null because
     * it is first called before the adapter exists.
     */
    private ArticleDetailsAdapter mAdapter;
    /**
     * Header view built in setView and added to the adapter, so it takes adapter position 0 and
     * every comment sits one position later.
     */
    private View header;
    /**
     * Comments of the loaded pages; cleared before page 1 is fetched again and filled by
     * getComment.
     */
    private List<CommentsListBean.CommentsBean> comments = new ArrayList<>();
    private CheckBox mCollectIv;
    private MenuItem menuItem;
    /**
     * Comment-count label inside the header; getComment hides it when the total is 0.
     */
    private TextView mCommentNumTv;
    /**
     * Current user's id, or an empty string for a guest; read once in initData and sent with like,
     * dislike and comment-list requests.
     */
    private String mUserId;
    /**
     * Target passed to saveComment for a new comment. replaySet sets it to the chosen comment's
     * id, or to the article author's user id when the article itself is the target.
     */
    private String targetId;
    /**
     * "0" or "1" depending on which popup reply option was tapped; null until one is chosen, and
     * sent unchanged with every later comment.
     */
    private String targetShow;
    private Dialog mDialog;
    /**
     * Prefix written into the input when replying: the receive string, the replied user's name and
     * a colon.
     */
    private String recStr = "";
    private String id = null;
    /**
     * 1-based page number for getComment; load-more raises it, and refresh or a successful send
     * sets it back to 1.
     */
    private int page = 1;
    /**
     * Comment being replied to, set by replaySet. Send treats the input as a reply only while its
     * text still contains this comment's prefix.
     */
    private CommentsListBean.CommentsBean commentsBean;
    /**
     * Starts as an empty bean and is replaced by the server's data when getArticleDetails
     * succeeds.
     */
    private ArticleBean articleBean = new ArticleBean();
    private boolean isCollect;
    private View mChatPopView;
    /**
     * Popup rebuilt by each showChatPop call; tapping the chat icon again while it shows dismisses
     * it.
     */
    private PopupWindow chatPop;
    private String categoryId;


    /**
     * Opens the screen for article id. A categoryId of "my" switches it to owner mode: delete and
     * re-edit bar shown, pencil and reply row hidden.
     */
    public static void startActivity(Context context, String id, String categoryId) {
        Intent intent = new Intent(context, ArticleDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("categoryId", categoryId);
        Log.e("ArticleDetailsActivity ", "id "  +id);
        Log.e("ArticleDetailsActivity", "categoryId "  +categoryId);
        context.startActivity(intent);
    }


    /**
     * Layout must be set before ButterKnife.bind, and registering comes before initData so this
     * activity is subscribed before any request starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details);
        ButterKnife.bind(this);


        EventBus.getDefault().register(this);
        initData();
    }

    /**
     * Called on the main thread for each DelCommnetEvent and deletes the comment it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DelCommnetEvent event) {
        delComment(event.getCommentsBean());
    }

    /**
     * Deletes a comment given as an object: on success it finds the comment in the adapter's data
     * by matching ids instead of trusting a position, removes it and reloads page 1.
     */
    private void delComment(final CommentsListBean.CommentsBean commentsBean) {
        KeyBoardUtils.closeKeybord(mEtInput, this);
        progressDialog.show();
        serverDao.delComment(getUser(this).id,
                commentsBean.getId(), new JsonCallback<BaseResponse<List>>() {
                    @Override
                    public void onSuccess(BaseResponse<List> baseResponse, Call call, Response response) {
                        progressDialog.dismiss();
                        ToastUtil.showToast(ArticleDetailsActivity.this, "" + baseResponse.message);
                        // errNum is a string, and "0" means success; on any other value only the
                        // server message is toasted.
                        if (baseResponse.errNum.equals("0")) {
                            for (int i = 0; i < mAdapter.getData().size(); i++) {
                                if (mAdapter.getData().get(i).getId().equals(commentsBean.getId())) {
                                    mAdapter.remove(i);
                                }
                            }
                            page = 1;
                            getComment();
                        }
                        // The comment-change event with 0 is posted after every server reply,
                        // whether or not errNum is "0".
                        EventBus.getDefault().post(new BBsAddCommentEvent(0, ArticleDetailsActivity.this.id));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate so the finished activity no longer receives
        // DelCommnetEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        initToolBar(mToolBar, mTvTitle, true, getString(R.string.articledetails_title), R.mipmap.iv_back);
        mTvAnew.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        id = getIntent().getStringExtra("id");
        categoryId = getIntent().getStringExtra("categoryId");

        Log.e("ArticleDetailsActivity" , "11 id " +id);
        Log.e("ArticleDetailsActivity" , "11 categoryId  " +categoryId);
        // Guests get an empty id, so later requests still send a value.
        mUserId = getUser(ArticleDetailsActivity.this) == null ? "" : getUser(ArticleDetailsActivity.this).id;
        // Without an id no request is made and only a toast appears, so the header and adapter are
        // never built.
        if (id != null) {
            getArticleDetails();
        } else {
            ToastUtil.showToast(this,"参数错误");
        }
        // Owner mode: the delete and re-edit bar replaces the pencil that opens the comment input.
        if(!TextUtils.isEmpty(categoryId)&&categoryId.equals("my")){
            mResetLl.setVisibility(View.VISIBLE);
            mEditIv.setVisibility(View.GONE);
        }else {
            mResetLl.setVisibility(View.GONE);
            mEditIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取详情数据
     */
    private void getArticleDetails() {
        // Asks for the article with the user's id, or an empty string for a guest, which lets the
        // response carry per-user like, dislike and collect state.
        progressDialog.show();
        Log.e("ArticleDetailsActivity", "getUser(this):" + getUser(ArticleDetailsActivity.this));
        Log.e("ArticleDetailsActivity", "getUser(this).id" + (getUser(ArticleDetailsActivity.this) == null ? "" : getUser(ArticleDetailsActivity.this).id));
        Log.e("ArticleDetailsActivity", "22 id" + id);

        serverDao.getArticle(getUser(ArticleDetailsActivity.this) == null ? "" : getUser(ArticleDetailsActivity.this).id, this.id, new JsonCallback<BaseResponse<ArticleBean>>() {
            @Override
            public void onSuccess(BaseResponse<ArticleBean> baseResponse, Call call, Response response) {
                progressDialog.dismiss();
                Log.e("ArticleDetailsActivity", "baseResponse.errNum" + baseResponse.errNum);
                // Success replaces articleBean and builds the header; on failure the server
                // message is toasted and the screen stays empty.
                if (baseResponse.errNum.equals("0")) {
                    articleBean = baseResponse.retData;

                    Log.e("ArticleDetailsActivity","articleBean.getCategoryId():" +articleBean.getCategoryId() );

                    Log.e("ArticleDetailsActivity", articleBean.getId());
                    Log.e("ArticleDetailsActivity","articleBean.getComments():" + articleBean.getComments());
                    Log.e("ArticleDetailsActivity", articleBean.getContent());
                    // setView and then setAdapter run only from here, so comments are never
                    // fetched before the article has loaded.
                    setView();
                } else {
                    ToastUtil.showToast(ArticleDetailsActivity.this, baseResponse.message);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                Log.e("TAG_F", "" + e.getMessage());

                progressDialog.dismiss();
            }
        });
    }


    /**
     * Builds the list header from articleBean (author, date, content, title, images and like,
     * dislike and read counts), wires its clicks, then calls setAdapter.
     */
    private void setView() {
        header = LayoutInflater.from(this).inflate(R.layout.header_article_detail, null);
        TextView nameTv = (TextView) header.findViewById(R.id.bbs_item_name);
        nameTv.setText("" + articleBean.getUserName());
        TextView timeTv = (TextView) header.findViewById(R.id.bbs_item_time);
        timeTv.setText("" + articleBean.getCreateDate());
        TextView contentTv = (TextView) header.findViewById(R.id.bbs_item_content);
        contentTv.setText("" + articleBean.getContent());
        TextView commentTv = (TextView) header.findViewById(R.id.bbs_item_comment);
        commentTv.setText(articleBean.getComments() + "评论");

        TextView titleTv = (TextView) header.findViewById(R.id.bbs_item_title_tv);
        titleTv.setText(articleBean.getTitle());

        // 聊天
        final ImageView chatIv = (ImageView) header.findViewById(R.id.iv_chat);
        //倒数第二section
        RelativeLayout replayRl = (RelativeLayout) header.findViewById(R.id.replay_rl);
        mCommentNumTv = (TextView) header.findViewById(R.id.tv_comment_num);

        //倒数第一section
        TextView likeTv = (TextView) header.findViewById(R.id.like_tv);
        TextView dislikeTv = (TextView) header.findViewById(R.id.dislike_tv);
        final TextView likeNumTv = (TextView) header.findViewById(R.id.like_num_tv);
        final TextView dislikeNumTv = (TextView) header.findViewById(R.id.dislike_num_tv);
        TextView readNumTv = (TextView) header.findViewById(R.id.read_num_tv);

        final CheckBox likeCb = (CheckBox) header.findViewById(R.id.like_cb);
        final CheckBox dislikeCb = (CheckBox) header.findViewById(R.id.dislike_cb);

        mCollectIv = (CheckBox) header.findViewById(R.id.bbs_item_like);
        TextView collectTv = (TextView) header.findViewById(R.id.bbs_collect_tv);

        // The chat icon is hidden on the user's own article. A guest's mUserId is empty, so guests
        // see it and are sent to login when they tap it.
        if (articleBean.getUserId().equals(mUserId)) {
            chatIv.setVisibility(View.GONE);
        } else {
            chatIv.setVisibility(View.VISIBLE);
        }

        // In owner mode the reply row in the header is hidden.
        if(!TextUtils.isEmpty(categoryId)&&categoryId.equals("my")){
            replayRl.setVisibility(View.GONE);
        }else {
            replayRl.setVisibility(View.VISIBLE);
        }

        chatIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin(ArticleDetailsActivity.this)) {
                    if (chatPop != null && chatPop.isShowing()) {
                        chatPop.dismiss();
                    } else {
                        if (articleBean != null) {
                            // Position -1 tells replaySet that the article itself, not a comment,
                            // is the reply target.
                            showChatPop(articleBean.getUserId(), -1);
                            showUp(v);
                        }
                    }
                } else {
                    LoginActivity.startActivity(ArticleDetailsActivity.this);
                }
            }
        });

        Glide.with(this)
                .load("" + articleBean.getUserPhoto())
                .placeholder(R.mipmap.d54_tx)
                .bitmapTransform(new CropCircleTransformation(this))
                .into((ImageView) header.findViewById(R.id.bbs_item_head));

        if (articleBean.getIsCollect() == 0) {
            mCollectIv.setChecked(false);
        } else {
            mCollectIv.setChecked(true);
        }

        // For a logged-in user a tap only hides this label and does not call onCollect; a guest is
        // toasted and sent to login, and the label stays.
        collectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin(ArticleDetailsActivity.this)) {
                    v.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.VISIBLE);
                    showToast(getString(R.string.toast_no_login));
                    LoginActivity.startActivity(ArticleDetailsActivity.this);
                }
            }
        });

        mCollectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCollect();
            }
        });

        // ImageUrl is a comma-separated list. One, two or three URLs fill the matching single,
        // double or triple image row. For example "a.jpg,b.jpg" shows the double row, and tapping
        // its images opens the browser at index 0 or 1. For four or more URLs no branch runs and
        // the rows keep their layout visibility.
        if (!TextUtils.isEmpty(articleBean.getImageUrl())) {
            List<String> result = Arrays.asList(articleBean.getImageUrl().split(","));
            // Separate list captured by the tap listeners; each tap passes a new ArrayList built
            // from it to ImageBrowseActivity.
            final List<String> img = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                img.add(""+result.get(i).toString());
            }
            if (result.size() == 1) {
                header.findViewById(R.id.bbs_item_big_img).setVisibility(View.VISIBLE);
                header.findViewById(R.id.bbs_item_ll_two_img).setVisibility(View.GONE);
                header.findViewById(R.id.bbs_item_ll_three_img).setVisibility(View.GONE);
                Glide.with(this)
                        .load(""+result.get(0))
                        .placeholder(R.mipmap.c1_image2)
                        .error(R.mipmap.c1_image2)
                        .into((ImageView) header.findViewById(R.id.bbs_item_big_img));
                header.findViewById(R.id.bbs_item_big_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageBrowseActivity.startActivity(ArticleDetailsActivity.this, new ArrayList<>(img), 0);
                    }
                });
            } else if (result.size() == 2) {
                header.findViewById(R.id.bbs_item_big_img).setVisibility(View.GONE);
                header.findViewById(R.id.bbs_item_ll_two_img).setVisibility(View.VISIBLE);
                header.findViewById(R.id.bbs_item_ll_three_img).setVisibility(View.GONE);
                Glide.with(this)
                        .load(""+result.get(0))
                        .placeholder(R.mipmap.c1_image2)
                        .error(R.mipmap.c1_image2)
                        .into((ImageView) header.findViewById(R.id.bbs_item_ll_two_img_1));
                Glide.with(this)
                        .load(""+result.get(1))
                        .placeholder(R.mipmap.c1_image2)
                        .error(R.mipmap.c1_image2)
                        .into((ImageView) header.findViewById(R.id.bbs_item_ll_two_img_2));

                header.findViewById(R.id.bbs_item_ll_two_img_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageBrowseActivity.startActivity(ArticleDetailsActivity.this, new ArrayList<>(img), 0);
                    }
                });

                header.findViewById(R.id.bbs_item_ll_two_img_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageBrowseActivity.startActivity(ArticleDetailsActivity.this, new ArrayList<>(img), 1);
                    }
                });
            } else if (result.size() == 3) {
                header.findViewById(R.id.bbs_item_big_img).setVisibility(View.GONE);
                header.findViewById(R.id.bbs_item_ll_two_img).setVisibility(View.GONE);
                header.findViewById(R.id.bbs_item_ll_three_img).setVisibility(View.VISIBLE);

                Glide.with(this)
                        .load(""+result.get(0))
                        .placeholder(R.mipmap.c1_image2)
                        .error(R.mipmap.c1_image2)
                        .into((ImageView) header.findViewById(R.id.bbs_item_ll_three_img_1));
                Glide.with(this)
                        .load(""+result.get(1))
                        .placeholder(R.mipmap.c1_image2)
                        .error(R.mipmap.c1_image2)
                        .into((ImageView) header.findViewById(R.id.bbs_item_ll_three_img_2));
                Glide.with(this)
                        .load(""+result.get(2))
                        .placeholder(R.mipmap.c1_image2)
                        .error(R.mipmap.c1_image2)
                        .into((ImageView) header.findViewById(R.id.bbs_item_ll_three_img_3));

                header.findViewById(R.id.bbs_item_ll_three_img_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageBrowseActivity.startActivity(ArticleDetailsActivity.this, new ArrayList<>(img), 0);
                    }
                });
                header.findViewById(R.id.bbs_item_ll_three_img_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageBrowseActivity.startActivity(ArticleDetailsActivity.this, new ArrayList<>(img), 1);
                    }
                });
                header.findViewById(R.id.bbs_item_ll_three_img_3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageBrowseActivity.startActivity(ArticleDetailsActivity.this, new ArrayList<>(img), 2);
                    }
                });
            } else if (result.size() == 0) {
                header.findViewById(R.id.bbs_item_big_img).setVisibility(View.GONE);
                header.findViewById(R.id.bbs_item_ll_two_img).setVisibility(View.GONE);
                header.findViewById(R.id.bbs_item_ll_three_img).setVisibility(View.GONE);
            }
        } else {
            header.findViewById(R.id.bbs_item_big_img).setVisibility(View.GONE);
            header.findViewById(R.id.bbs_item_ll_two_img).setVisibility(View.GONE);
            header.findViewById(R.id.bbs_item_ll_three_img).setVisibility(View.GONE);
        }

        // 头像
        header.findViewById(R.id.bbs_item_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // LikeStatus "1" means the user has liked the article, so the checkbox starts checked.
        if (articleBean.getLikeStatus().equals("1")) { // 0未点赞 1已点赞
            likeCb.setChecked(true);
        } else {
            likeCb.setChecked(false);
        }
        likeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin(ArticleDetailsActivity.this)) {
                    v.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.VISIBLE);
                    showToast(getString(R.string.toast_no_login));
                    LoginActivity.startActivity(ArticleDetailsActivity.this);
                }
            }
        });
        likeNumTv.setText("" + articleBean.getLikes());
        // Sends the toggle request and changes the shown count at once by the new checked state,
        // without waiting for the reply. For example "12" becomes "13" on check and goes back to
        // "12" on uncheck.
        likeCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeBbs(mUserId, articleBean.getId());
                if (likeCb.isChecked()) {
                    likeNumTv.setText("" + (Integer.parseInt(likeNumTv.getText().toString()) + 1));
                } else {
                    likeNumTv.setText("" + (Integer.parseInt(likeNumTv.getText().toString()) - 1));

                }
            }
        });

        // DislikeStatus "1" means the user has already disliked the article.
        if (articleBean.getDislikeStatus().equals("1")) { // 0未点踩 1已点踩
            dislikeCb.setChecked(true);
        } else {
            dislikeCb.setChecked(false);
        }
        dislikeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin(ArticleDetailsActivity.this)) {
                    v.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.VISIBLE);
                    showToast(getString(R.string.toast_no_login));
                    LoginActivity.startActivity(ArticleDetailsActivity.this);
                }
            }
        });
        dislikeNumTv.setText("" + articleBean.getDislikes());
        // Same pattern as the like checkbox: a toggle request, then a local count change of plus
        // or minus 1.
        dislikeCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeBbs(mUserId, articleBean.getId());
                if (dislikeCb.isChecked()) {
                    dislikeNumTv.setText("" + (Integer.parseInt(dislikeNumTv.getText().toString()) + 1));
                } else {
                    dislikeNumTv.setText("" + (Integer.parseInt(dislikeNumTv.getText().toString()) - 1));
                }
            }
        });

        // Counts above 10000 show a fixed label; 10000 itself is still shown as a number.
        if (articleBean.getReadNum() > 10000) {
            readNumTv.setText("999+");
        } else {
            readNumTv.setText("" + articleBean.getReadNum());
        }
        // The input bar stays hidden until the pencil or a reply option opens it.
        setAdapter();
        mBottomLayout.setVisibility(View.GONE);
    }

    /**
     * 贴子点赞
     */
    private void likeBbs(String userId, String bbsId) {
        // Toggles the article like on the server. The reply's message decides whether the built
        // status is "1" or "0", and a JSON parse failure is only printed.
        serverDao.likeBbs(userId, bbsId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("ArticleDetailsActivity", "likebbs json:" + s.toString());
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s.toString());
                    if (jsonObject.getString("errNum").equals("0")) {
                        EventRefreshBbsBean refreshBbsBean = new EventRefreshBbsBean(articleBean.getId(), "like");
                        if ("点赞成功！".equals(jsonObject.getString("message"))) {
                            refreshBbsBean.setLikeStatus("1");
                        } else if ("取消点赞成功！".equals(jsonObject.getString("message"))) {
                            refreshBbsBean.setLikeStatus("0");
                        }
                        EventBus.getDefault().post(refreshBbsBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 贴子点踩
     */
    private void dislikeBbs(String userId, String bbsId) {
        // Toggles the article dislike in the same way as likeBbs, with the dislike messages and
        // status.
        serverDao.dislikeBbs(userId, bbsId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("ArticleDetailsActivity", "dislikebbs json:" + s.toString());
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s.toString());
                    if (jsonObject.getString("errNum").equals("0")) {
                        EventRefreshBbsBean refreshBbsBean = new EventRefreshBbsBean(articleBean.getId(), "dislike");
                        if ("点踩成功！".equals(jsonObject.getString("message"))) {
                            refreshBbsBean.setDislikeStatus("1");
                        } else if ("取消点踩成功！".equals(jsonObject.getString("message"))) {
                            refreshBbsBean.setDislikeStatus("0");
                        }
                        EventBus.getDefault().post(refreshBbsBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 评论点赞
     */
    private void likeBbsComment(String userId, String commentId) {
        // Toggles a comment's like; the reply is only logged.
        serverDao.likeBbsComment(userId, commentId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("ArticleDetailsActivity", "likebbscomment json:" + s.toString());
            }
        });
    }

    /**
     * 评论点踩
     */
    private void dislikeBbsComment(String userId, String commentId) {
        // Toggles a comment's dislike; the reply is only logged.
        serverDao.dislikeBbsComment(userId, commentId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("ArticleDetailsActivity", "dislikebbscomment json:" + s.toString());
            }
        });
    }

    /**
     * Sets up the list, creates the adapter with the header and click handlers, and loads page 1.
     * onRefresh is called before mAdapter exists, so it only shows the spinner, and the getComment
     * call at the end does the actual first load.
     */
    private void setAdapter() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration decoration = new SpacesItemDecoration(0, false);
        recyclerView.addItemDecoration(decoration);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        onRefresh();
        mAdapter = new ArticleDetailsAdapter(comments, new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onCustomClick(View view, final int position) {
                // Adapter positions count the header as 0, so position - 1 is the index in
                // comments; for example the first comment has position 1 and index 0.
                Log.e("ArticleDetailsActivity", "position:" + (position - 1));
                Log.e("ArticleDetailsActivity", "position username:" + comments.get(position - 1).getUserName());
                switch (view.getId()) {
                    case R.id.like_tv:
                        if (isLogin(ArticleDetailsActivity.this)) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                            showToast(getString(R.string.toast_no_login));
                            LoginActivity.startActivity(ArticleDetailsActivity.this);
                        }
                        break;
                    case R.id.like_cb:
                        // Guests send the empty mUserId here; no login check is made in this
                        // branch.
                        likeBbsComment(mUserId, comments.get(position - 1).getId());
                        break;
                    case R.id.dislike_tv:
                        if (isLogin(ArticleDetailsActivity.this)) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                            showToast(getString(R.string.toast_no_login));
                            LoginActivity.startActivity(ArticleDetailsActivity.this);
                        }
                        break;
                    case R.id.dislike_cb:
                        dislikeBbsComment(mUserId, comments.get(position - 1).getId());
                        break;
                    case R.id.iv_chat:
                        if (isLogin(ArticleDetailsActivity.this)) {

                            if (chatPop != null && chatPop.isShowing()) {
                                chatPop.dismiss();
                            } else {
                                // Passing the comment's index makes replaySet prepare a reply to
                                // that comment.
                                showChatPop(comments.get(position - 1).getUserId(), position - 1);
                                showUp(view);
                            }
                        } else {
                            LoginActivity.startActivity(ArticleDetailsActivity.this);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mAdapter.setArticleUserId(articleBean.getUserId());
        // Only a logged-in user's id is passed to the adapter; for guests it is left unset.
        if (isLogin(ArticleDetailsActivity.this)) {
            String userId = getUser(ArticleDetailsActivity.this) == null ? "" : getUser(ArticleDetailsActivity.this).id;
            mAdapter.setUserId(userId);
        }
        recyclerView.setAdapter(mAdapter);
        // The header goes in after setAdapter, taking position 0 ahead of the comments.
        mAdapter.addHeaderView(header);
        mBtnSend.setOnClickListener(this);
        mEtInput.setOnClickListener(this);
        mEditIv.setOnClickListener(this);


        // Any change in scroll state closes the keyboard so it does not cover the list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyBoardUtils.closeKeybord(mEtInput, ArticleDetailsActivity.this);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.scrollToPosition(0);
        // Load-more raises page before fetching, so the next 10 comments are appended.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getComment();
            }
        });
        getComment();
    }

    /**
     * 获取评论列表
     */
    private void getComment() {
        // Fetches one page of 10 comments. Page 1 replaces the list and re-enables load-more;
        // later pages are appended and end the load-more spinner. The total is passed to the
        // adapter and header each time.
        serverDao.getCommentList(mUserId, this.id, String.valueOf(page), String.valueOf(10), new JsonCallback<BaseResponse<CommentsListBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommentsListBean> commentsListBeanBaseResponse, Call call, Response response) {
                // The refresh spinner is stopped whether the page replaces or extends the list.
                setRefreshing(false);
                Log.e("tag_f", "" + commentsListBeanBaseResponse.toString());

                if (page == 1) {
                    comments.clear();
                    comments.addAll(commentsListBeanBaseResponse.retData.getComments());
                    mAdapter.setNewData(comments);
                    mAdapter.setEnableLoadMore(true);

                    mAdapter.setTotalComments(commentsListBeanBaseResponse.retData.getTotal());
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(commentsListBeanBaseResponse.retData.getComments());
                    mAdapter.loadMoreComplete();

                    mAdapter.setTotalComments(commentsListBeanBaseResponse.retData.getTotal());
                    mAdapter.notifyDataSetChanged();
                }
                // A page with fewer than 10 items means the end was reached. With 23 comments,
                // pages 1 and 2 return 10 each and page 3 returns 3, which stops load-more. With
                // exactly 20, one more request returns 0 before the end is marked.
                if (commentsListBeanBaseResponse.retData.getComments().size() < 10) {
                    mAdapter.loadMoreEnd();
                }
                // The header label reads "评论(n)" with the server's total, and is hidden when the
                // total is 0.
                if (commentsListBeanBaseResponse.retData.getTotal() == 0) {
                    mCommentNumTv.setVisibility(View.GONE);
                } else {
                    mCommentNumTv.setVisibility(View.VISIBLE);
                    mCommentNumTv.setText("评论("+commentsListBeanBaseResponse.retData.getTotal()+")");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e("tag_f", "" + e.getMessage().toString());
                // The spinner is also stopped on failure so it does not keep spinning.
                setRefreshing(false);
            }
        });
    }

    /**
     * Pull-to-refresh: clears the loaded comments and fetches page 1 again. Before the adapter
     * exists only the spinner is set.
     */
    @Override
    public void onRefresh() {
        setRefreshing(true);
        if (mAdapter != null) {
            comments.clear();
            mAdapter.notifyDataSetChanged();
            page = 1;
            getComment();
        }
    }

    /**
     * 删除弹窗
     */
    public void showAlertDialog(final int position) {

        // Confirmation dialog for deleting the comment at adapter-data index position; the confirm
        // button needs a logged-in user.
        mDialog = new Dialog(this);
        mDialog.setContentView(R.layout.activity_dialog_common);
        Window window = mDialog.getWindow();
        // Transparent background, so only the inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sizes the window to 60% of the display height and 70% of its width, truncated. For
        // example a 1080×1920 display gives 756×1152.
        params.height = (int) (display.getHeight() * 0.6);
        params.width = (int) (display.getWidth() * 0.7);
        window.setAttributes(params);
        mDialog.show();
        TextView textView = (TextView) mDialog.findViewById(R.id.tv_content);
        textView.setText(R.string.txt_confirm_delete);
        Button btn_confirm = (Button) mDialog.findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button) mDialog.findViewById(R.id.btn_cancel);
        ImageView iv_close = (ImageView) mDialog.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLogin(ArticleDetailsActivity.this)) {
                    showToast(getString(R.string.toast_no_login));
                    LoginActivity.startActivity(ArticleDetailsActivity.this);
                } else {
                    // Starts the delete request first, then closes the dialog without waiting for
                    // the result.
                    delComment(position);
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * 删除评论
     *
     * @param position
     */
    private void delComment(final int position) {
        // Deletes by index into the adapter's data: on success it removes that index and reloads
        // page 1. The index is read when the request is sent and used again when the reply
        // arrives.
        KeyBoardUtils.closeKeybord(mEtInput, this);
        progressDialog.show();
        serverDao.delComment(getUser(ArticleDetailsActivity.this).id,
                mAdapter.getData().get(position).getId(), new JsonCallback<BaseResponse<List>>() {
                    @Override
                    public void onSuccess(BaseResponse<List> baseResponse, Call call, Response response) {
                        progressDialog.dismiss();
                        ToastUtil.showToast(ArticleDetailsActivity.this, "" + baseResponse.message);
                        if (baseResponse.errNum.equals("0")) {
                            mAdapter.remove(position);
                            page = 1;
                            getComment();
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
    public void onClick(View view) {
        // Handles the input field, send button, delete, re-edit and pencil clicks registered in
        // initData and setAdapter.
        switch (view.getId()) {
            case R.id.et_input:
                mEtInput.requestFocus();
                KeyBoardUtils.openKeybord(mEtInput, ArticleDetailsActivity.this);
                break;
            case R.id.btn_send:
                KeyBoardUtils.closeKeybord(mEtInput, ArticleDetailsActivity.this);
                // Sending always closes the input bar and restores the owner-mode or pencil
                // controls, even if the text is empty or the user is not logged in.
                mBottomLayout.setVisibility(View.GONE);
                if(categoryId.equals("my")){
                    mEditIv.setVisibility(View.GONE);
                    mResetLl.setVisibility(View.VISIBLE);
                }else {
                    mResetLl.setVisibility(View.GONE);
                    mEditIv.setVisibility(View.VISIBLE);
                }
                if (!isLogin(ArticleDetailsActivity.this)) {
                    showToast(getString(R.string.toast_no_login));
                    LoginActivity.startActivity(ArticleDetailsActivity.this);
                } else {
                    // Empty input sends nothing.
                    if (!TextUtils.isEmpty(mEtInput.getText().toString())) {
                        if (commentsBean != null) {
                            // The text counts as a reply only while it still contains the "receive
                            // name:" prefix set by replaySet. If the user deleted the prefix, it
                            // becomes a plain comment aimed at the article author.
                            if (mEtInput.getText().toString().contains(String.valueOf(getString(R.string.txt_receive) + commentsBean.getUserName() + ":"))) {
                                replyComment(mEtInput.getText().toString());
                            } else {
                                targetId = articleBean.getUserId();
                                releaseComment(mEtInput.getText().toString());
                            }
                        } else {
                            // With no comment chosen, targetId keeps whatever an earlier replaySet
                            // left in it, which is null if none ran.
                            releaseComment(mEtInput.getText().toString());
                        }
                    }
                }
                break;
            case R.id.tv_delete:
                confirmClose();
                break;
            case R.id.tv_anew:
                // Posted sticky so SendMessageActivity, started on the next line, can still
                // receive the article if it subscribes after this post.
                EventBus.getDefault().postSticky(new ArticleIndexEvent(articleBean));
                Intent intent = new Intent(this, SendMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.edit_iv:
                // Opens the input bar with the keyboard and hides the pencil until send or back
                // closes the bar.
                mBottomLayout.setVisibility(View.VISIBLE);
                mEditIv.setVisibility(View.GONE);
                mEtInput.requestFocus();
                KeyBoardUtils.openKeybord(mEtInput, ArticleDetailsActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the whole article. On success it toasts and finishes; on any other errNum the
     * message is only logged.
     */
    private void delete() {
        progressDialog.show();
        serverDao.delArticle(getUser(ArticleDetailsActivity.this).id, articleBean.getId(), new JsonCallback<BaseResponse<List>>() {
            @Override
            public void onSuccess(BaseResponse<List> baseResponse, Call call, Response response) {
                progressDialog.dismiss();
                if (baseResponse.errNum.equals("0")) {
                    ToastUtil.showToast(ArticleDetailsActivity.this, "帖子删除成功");
                    finish();
                } else {
                    Log.e("MyForumDetailsActivity", "error msg" + baseResponse.message);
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
     * Asks for confirmation; on yes it starts delete and finishes the screen right away, and on no
     * it does nothing.
     */
    private void confirmClose() {
        CustomExitDialog.confirmClose(this, "确定要删除吗?", "提示", "确定", "取消", new CustomExitDialog.ClickListener() {
            @Override
            public void yesClick() {
                delete();
                finish();
            }

            @Override
            public void noClick() {
            }
        });
    }

    /**
     * 评论
     *
     * @param content
     */
    private void releaseComment(String content) {
        // Posts content as a comment on article id with targetId and targetShow. On success it
        // clears the input and reloads page 1. The comment-change event with 1 is posted after
        // every server reply.
        if (!isLogin(ArticleDetailsActivity.this)) {
            showToast(getString(R.string.toast_no_login));
            LoginActivity.startActivity(ArticleDetailsActivity.this);
        } else {
            KeyBoardUtils.closeKeybord(mEtInput, this);
            progressDialog.show();
            serverDao.saveComment(getUser(ArticleDetailsActivity.this).id,
                    id, String.valueOf(articleBean.getCategoryId()), content, targetId, targetShow, new JsonCallback<BaseResponse<List>>() {
                        @Override
                        public void onSuccess(BaseResponse<List> baseResponse, Call call, Response response) {
                            progressDialog.dismiss();
                            ToastUtil.showToast(ArticleDetailsActivity.this, "" + baseResponse.message);
                            if (baseResponse.errNum.equals("0")) {
                                mEtInput.setText("");
                                comments.clear();
                                mAdapter.notifyDataSetChanged();
                                page = 1;
                                getComment();
                            }
                            EventBus.getDefault().post(new BBsAddCommentEvent(1, ArticleDetailsActivity.this.id));
                        }


                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            progressDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 回复
     *
     * @param content
     */
    private void replyComment(String content) {
        if (!isLogin(ArticleDetailsActivity.this)) {
            showToast(getString(R.string.toast_no_login));
            LoginActivity.startActivity(ArticleDetailsActivity.this);
        } else {
            KeyBoardUtils.closeKeybord(mEtInput, this);
            progressDialog.show();
            // Sends the reply with the "receive name:" prefix removed and the replied comment's
            // author as target. For example "<receive>Ann:hi" is sent as "hi".
            serverDao.saveComment(getUser(ArticleDetailsActivity.this).id,
                    id, String.valueOf(articleBean.getCategoryId()),
                    content.replace(String.valueOf(getString(R.string.txt_receive) + commentsBean.getUserName() + ":"), ""), commentsBean.getUserId(), targetShow, new JsonCallback<BaseResponse<List>>() {
                        @Override
                        public void onSuccess(BaseResponse<List> baseResponse, Call call, Response response) {
                            progressDialog.dismiss();
                            ToastUtil.showToast(ArticleDetailsActivity.this, "" + baseResponse.message);
                            if (baseResponse.errNum.equals("0")) {
                                mEtInput.setText("");
                                comments.clear();
                                mAdapter.notifyDataSetChanged();
                                page = 1;
                                getComment();
                            }
                            EventBus.getDefault().post(new BBsAddCommentEvent(1, ArticleDetailsActivity.this.id));
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            progressDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Posting to the view's queue applies the state on a later pass of the main thread instead of
     * inside the calling callback.
     */
    public void setRefreshing(final boolean refreshing) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Inflates the menu that holds the share item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity, menu);
        menu.findItem(R.id.navigation_share);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; all other items, including the toolbar's home item,
        // go to the superclass.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.navigation_share:
                share();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * 分享
     */
    private void share() {
        // Needs a logged-in user and a loaded article. The share id is a query string, for example
        // article 42 and user 7 give "?articleId=42&userId=7".
        if (!isLogin(this)) {
            showToast(getString(R.string.toast_no_login));
            LoginActivity.startActivity(ArticleDetailsActivity.this);
        } else {
            if (articleBean != null) {
                KeyBoardUtils.closeKeybord(mEtInput, this);
                Share share = new Share(this);
                share.setTitle(articleBean.getTitle())
                        .setDescription(articleBean.getContent())
                        .setId("?articleId=" + id + "&userId=" + getUser(this).id)
                        .setShareHtml(articleBean.getShareHtml())
                        .share();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard only when it is showing for the input.
        if (KeyBoardUtils.isSHowKeyboard(this, mEtInput)) {
            KeyBoardUtils.closeKeybord(mEtInput, this);
        }
        // A refresh of the user's forum list is requested every time this screen pauses.
        EventBus.getDefault().post(new EventRefreshMyForumBean(true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so a share started in share() can finish its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 收藏
     */
    private void onCollect() {
        // Toggles collection on the server. The reply message decides whether ArticleCollectEvent
        // carries 1 for collected or 0 for removed; any other message posts nothing.
        if (!isLogin(ArticleDetailsActivity.this)) {
            showToast(getString(R.string.toast_no_login));
            LoginActivity.startActivity(ArticleDetailsActivity.this);
        } else {
            serverDao.collectBbs(getUser(ArticleDetailsActivity.this).id, id, new JsonCallback<BaseResponse<Object>>() {
                @Override
                public void onSuccess(BaseResponse<Object> baseResponse, Call call, Response response) {
                    if ("收藏成功".equals(baseResponse.message)) {
                        EventBus.getDefault().post(new ArticleCollectEvent(ArticleDetailsActivity.this.id, 1));
                    } else if ("取消收藏成功".equals(baseResponse.message)) {
                        EventBus.getDefault().post(new ArticleCollectEvent(ArticleDetailsActivity.this.id, 0));
                    }
                    if (articleBean.getIsCollect() == 0) {
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        }
    }

    /**
     * Builds a new popup each time with three actions: public reply ("0"), private reply ("1") and
     * private chat with chatUserId. Position -1 means the article itself is the reply target.
     * showUp must run after this call, because it measures mChatPopView and shows chatPop.
     */
    private void showChatPop(final String chatUserId, final int position) {

        mChatPopView = LayoutInflater.from(this).inflate(R.layout.item_bbs_chat, null);
        chatPop = new PopupWindow(mChatPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView replayTv = (TextView) mChatPopView.findViewById(R.id.replay_tv);
        TextView replayPrivateTv = (TextView) mChatPopView.findViewById(R.id.replay_private_tv);
        TextView privateChatTv = (TextView) mChatPopView.findViewById(R.id.private_chat_tv);

        // Touches outside the popup dismiss it.
        chatPop.setOutsideTouchable(true);

        replayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatPop.dismiss();
                targetShow = "0";
                replaySet(position);
            }
        });
        replayPrivateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatPop.dismiss();
                targetShow = "1";
                replaySet(position);
            }
        });
        privateChatTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatPop.dismiss();
                MyPrivateMessageContentActivity.startActivity(ArticleDetailsActivity.this, chatUserId);
            }
        });
    }

    private void replaySet(int position) {
        // For a comment, remembers it in commentsBean, writes the prefix into the input and puts
        // the cursor at the end. For the article, targets its author's user id and passes that id
        // to the adapter.
        if (position >= 0) {
            commentsBean = comments.get(position);
            recStr = getString(R.string.txt_receive) + comments.get(position).getUserName() + ":";
            targetId = comments.get(position).getId();
            mEtInput.setText(recStr);
            mEtInput.setSelection(mEtInput.getText().length());
        } else {
            targetId = articleBean.getUserId();
            mAdapter.setArticleUserId(targetId);
        }
        // In owner mode the delete and re-edit bar is hidden while the input bar is open.
        if(categoryId.equals("my")){
            mResetLl.setVisibility(View.GONE);
        }
        mBottomLayout.setVisibility(View.VISIBLE);
        mEditIv.setVisibility(View.GONE);
        mEtInput.requestFocus();
        KeyBoardUtils.openKeybord(mEtInput, ArticleDetailsActivity.this);
    }

    /**
     * Shows the popup above the anchor. Its top-left corner is placed at the anchor's horizontal
     * center, and at the anchor's top minus the popup's measured height. For example an anchor at
     * (100, 800) that is 40 wide, with a 120-high popup, gives (120, 680).
     */
    public void showUp(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Measuring with UNSPECIFIED gives the popup's natural height before it is shown, when it
        // has not yet been laid out.
        mChatPopView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mChatPopView.getMeasuredWidth();
        int h = mChatPopView.getMeasuredHeight();
        chatPop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2, location[1] - h);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open input bar and restores the owner-mode or pencil controls; only
        // a second press leaves the screen.
        if (mBottomLayout.getVisibility() == View.VISIBLE) {
            mBottomLayout.setVisibility(View.GONE);
            if(categoryId.equals("my")){
                mResetLl.setVisibility(View.VISIBLE);
                mEditIv.setVisibility(View.GONE);
            }else {
                mResetLl.setVisibility(View.GONE);
                mEditIv.setVisibility(View.VISIBLE);
            }

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // 阅读数
        EventRefreshBbsBean refreshBbsBean = new EventRefreshBbsBean(articleBean.getId(), "readnum");
        EventBus.getDefault().post(refreshBbsBean);
    }
}
