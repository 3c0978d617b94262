/*
 * Gson target for a page of comments: the list of CommentsBean rows plus a total, each value read
 * by field name and exposed through getters only.
 */
package com.dorrenix.zhyg1.bean;

import java.util.List;

/**
 * One page of an article's comments (getCommentList) and the article's comment total.
 */
public class CommentsListBean {
    /**
     * Null, not empty, when the reply lacks this key.
     */
    private List<CommentsBean> comments;
    private int total;

    public List<CommentsBean> getComments() {
        return comments;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One comment. createDate is epoch milliseconds as text; targetId is a user id; targetShow is
     * 0 for a public and 1 for a private reply.
     */
    public static class CommentsBean {
        /**
         * The comment's own id; userId below names its author.
         */
        private String id;
        private String userId;
        private String userName;
        private String photo;
        private String content;
        /**
         * Text, so it must be parsed, e.g. Long.parseLong("1500000000000"), before it can serve as
         * a time.
         */
        private String createDate;
        private int likes;
        /**
         * Ints here, while ArticleBean keeps its likeStatus and dislikeStatus as strings, so the
         * two are compared differently.
         */
        private int likeStatus;
        private int dislikes;
        private int dislikeStatus;
        private String targetId;
        private String targetName;
        /**
         * An int read as sent; this class accepts any value, not only 0 and 1.
         */
        private int targetShow;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getLikes() {
            return likes;
        }

        public int getLikeStatus() {
            return likeStatus;
        }

        public int getDislikes() {
            return dislikes;
        }

        public int getDislikeStatus() {
            return dislikeStatus;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getTargetName() {
            return targetName;
        }

        public int getTargetShow() {
            return targetShow;
        }
    }
}
