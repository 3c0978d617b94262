/*
 * Binds each comment record to a list row: avatar, name, date, text, like and dislike toggles with
 * counts, and delete or chat icons chosen by whether the logged-in user wrote the comment. Taps on
 * the row, avatar, chat icon and like/dislike views go to the listener given to the constructor,
 * with the row's layout position. A delete tap posts an event carrying the record on the default
 * EventBus. The comment text depends on the record's target-show flag compared against
 * articleUserId and userId, whose setters rebind every row.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.Event.DelCommnetEvent;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.CommentsListBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.util.StringUtils;
import com.library.okgo.utils.DateUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * The hosting context must be a BaseActivity, because convert casts mContext to it for the login
 * check and the current user id.
 */
public class ArticleDetailsAdapter extends BaseQuickAdapter<CommentsListBean.CommentsBean, BaseViewHolder> {


    /**
     * Every click handler calls this without a null check, so the constructor must receive a
     * non-null listener.
     */
    public RecycleItemClickListener itemClickListener;
    private boolean isShowCommentNum = false;
    public int total;
    /**
     * Compared with a comment's target id when the target-show flag is 0; a reply aimed at this
     * user is shown as plain content.
     */
    public String articleUserId;
    /**
     * Compared with the comment's author and target when the target-show flag is 1, to decide
     * whether the reply text may be shown.
     */
    public String userId;

    /**
     * notifyDataSetChanged makes visible rows run convert again, so a new id takes effect at once.
     */
    public void setArticleUserId(String articleUserId) {
        this.articleUserId = articleUserId;
        notifyDataSetChanged();
    }

    public void setUserId(String userId) {
        this.userId = userId;
        notifyDataSetChanged();
    }

    public ArticleDetailsAdapter(List<CommentsListBean.CommentsBean> data, RecycleItemClickListener itemClick) {
        super(R.layout.layout_item_comment, data);
        itemClickListener = itemClick;
    }

    public void setShowCommentNum(boolean show) {
        isShowCommentNum = show;
        notifyDataSetChanged();
    }

    /**
     * Runs for each bound row; views are recycled, so every visibility, checked state and text is
     * set on every call rather than only when it differs.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CommentsListBean.CommentsBean model) {
        // The position is read when the tap happens, not at bind time, so a row moved after
        // binding reports its current position.
        baseViewHolder.getView(R.id.iv_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onCustomClick(view, baseViewHolder.getLayoutPosition());
            }
        });
        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, baseViewHolder.getLayoutPosition());
            }
        });
        baseViewHolder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the record captured at bind time, not a position, so the receiver gets the
                // record itself.
                EventBus.getDefault().post(new DelCommnetEvent(model));
            }
        });
        baseViewHolder.getView(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onCustomClick(view, baseViewHolder.getLayoutPosition());
            }
        });
        // String concatenation turns a null photo into the text "null", so load never receives
        // null; the placeholder shows until the image is ready.
        Glide.with(mContext).load("" + model.getPhoto()).placeholder(R.mipmap.d54_tx).bitmapTransform(new CropCircleTransformation(mContext)).into(((ImageView) baseViewHolder.getView(R.id.iv_header)));
        // Plain content by default; the target-show branches below may overwrite it, and any other
        // flag value keeps this text.
        baseViewHolder.setText(R.id.tv_comment, model.getContent());
        baseViewHolder.setText(R.id.tv_name, model.getUserName());
        // createDate must hold epoch milliseconds as text; if parsing fails the exception is
        // logged and the date view keeps whatever text it had.
        try {
            baseViewHolder.setText(R.id.tv_date, DateUtil.getCustomDateStr(Long.parseLong(model.getCreateDate()), "MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Author sees delete and no chat, another logged-in user sees chat and no delete, and a
        // logged-out viewer sees neither.
        if (((BaseActivity) mContext).isLogin(mContext)) {
            String id = ((BaseActivity) mContext).getUser(mContext).id;
            if (model.getUserId().equals(id)) {
                baseViewHolder.setVisible(R.id.iv_delete, true);
                baseViewHolder.setVisible(R.id.iv_chat, false);
            } else {
                baseViewHolder.setVisible(R.id.iv_chat, true);
                baseViewHolder.setVisible(R.id.iv_delete, false);
            }
        } else {
            baseViewHolder.setVisible(R.id.iv_chat, false);
            baseViewHolder.setVisible(R.id.iv_delete, false);
        }


        // Checked state comes from the record on each bind so a recycled row does not keep another
        // comment's toggle.
        final CheckBox likeCb = baseViewHolder.getView(R.id.like_cb);
        if (model.getLikeStatus() == 1) {
            likeCb.setChecked(true);
        } else
            likeCb.setChecked(false);
        final TextView likeTv = baseViewHolder.getView(R.id.like_tv);
        likeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onCustomClick(likeTv, baseViewHolder.getLayoutPosition());
            }
        });
        final TextView likeNumTv = baseViewHolder.getView(R.id.like_num_tv);
        likeNumTv.setText(model.getLikes() + "");
        // By the time onClick runs the CheckBox has already toggled, so the count follows the new
        // state: shown "5" and now checked gives "6", now unchecked gives "4". The shown text must
        // be an integer.
        likeCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onCustomClick(likeCb, baseViewHolder.getLayoutPosition());
                if (likeCb.isChecked()) {
                    baseViewHolder.setText(R.id.like_num_tv, ((Integer.parseInt(likeNumTv.getText().toString()) + 1) + ""));
                } else {
                    baseViewHolder.setText(R.id.like_num_tv, ((Integer.parseInt(likeNumTv.getText().toString()) - 1) + ""));
                }
            }
        });

        final CheckBox dislikeCb = baseViewHolder.getView(R.id.dislike_cb);
        if (model.getDislikeStatus() == 1) {
            dislikeCb.setChecked(true);
        } else
            dislikeCb.setChecked(false);
        final TextView dislikeTv = baseViewHolder.getView(R.id.dislike_tv);
        dislikeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onCustomClick(dislikeTv, baseViewHolder.getLayoutPosition());
            }
        });
        final TextView dislikeNumTv = baseViewHolder.getView(R.id.dislike_num_tv);
        dislikeNumTv.setText(model.getDislikes() + "");
        // Same local count update as the like toggle, applied to the dislike count.
        dislikeCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onCustomClick(dislikeCb, baseViewHolder.getLayoutPosition());
                if (dislikeCb.isChecked()) {
                    baseViewHolder.setText(R.id.dislike_num_tv, ((Integer.parseInt(dislikeNumTv.getText().toString()) + 1) + ""));
                } else {
                    baseViewHolder.setText(R.id.dislike_num_tv, ((Integer.parseInt(dislikeNumTv.getText().toString()) - 1) + ""));
                }
            }
        });
        // Flag 0: with no target, or a target equal to articleUserId, the content is shown alone
        // after ToDBC; otherwise it is prefixed with the target's name.
        if (model.getTargetShow() == 0) {
            if (TextUtils.isEmpty(model.getTargetId()) || model.getTargetId().equals(articleUserId)) {
                baseViewHolder.setText(R.id.tv_comment, StringUtils.ToDBC(model.getContent()));
            } else {
                // reply to someone other than the article author: show the target name
                contentVisible(baseViewHolder, model);
            }
        } else if (model.getTargetShow() == 1) {
            // Flag 1: the reply text is shown only to its author or its target; everyone else sees
            // a notice naming the target instead.
            if (model.getUserId().equals(userId)) {
                //自己对别人的评论可见
                contentVisible(baseViewHolder, model);
            } else if (model.getTargetId().equals(userId)) {
                //被评论对象对自己可见
                contentVisible(baseViewHolder, model);
            } else {
                //其他人不可见
                Spanned spanned;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(StringUtils.ToDBC(mContext.getResources().getString(R.string.txt_receive_target) + model.getTargetName() + "可见"), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spanned = Html.fromHtml(StringUtils.ToDBC(mContext.getResources().getString(R.string.txt_receive_target) + model.getTargetName() + "可见"));
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
                // Colors from index 6 for the name's length, which assumes the parsed resource
                // text before the name is six characters; a name of length 4 colors indices 6 to
                // 9.
                builder.setSpan(foregroundColorSpan, 6, 6 + model.getTargetName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                baseViewHolder.setText(R.id.tv_comment, builder);
                // The comment-count view is hidden whenever a target prefix or notice replaces the
                // content.
                baseViewHolder.setVisible(R.id.tv_comment_num, false);
            }
        }

    }


    /**
     * Joins the resource prefix, target name, a colon and the content, applies ToDBC to all of it,
     * then parses it as HTML, so markup inside the content is rendered rather than shown as text.
     */
    private void contentVisible(BaseViewHolder baseViewHolder, CommentsListBean.CommentsBean model) {
        //被评论人可见用户可见
        String htmlStr = StringUtils.ToDBC(mContext.getResources().getString(R.string.txt_receive) + model.getTargetName() + ":" + model.getContent());
        Spanned spanned;
        // On API 24 and later the two-argument form with legacy mode is used; older releases only
        // have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(htmlStr);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
        // Start index 2 assumes a two-character parsed prefix; the end 3 + length then also covers
        // the colon, e.g. a name of length 3 colors indices 2 to 5.
        builder.setSpan(foregroundColorSpan, 2, 3 + model.getTargetName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        baseViewHolder.setText(R.id.tv_comment, builder);
        baseViewHolder.setVisible(R.id.tv_comment_num, false);
    }

    /**
     * Only stores the value; rows are not rebound, and convert never reads it.
     */
    public void setTotalComments(int total) {
        this.total = total;
    }

    public int getTotalComments() {
        return total;
    }
}
