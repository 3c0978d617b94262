/*
 * Gson target for one page of an activity's comments: the outer class holds no fields, and
 * RetDataBean carries the count together with the list of comment rows.
 */
package com.dorrenix.zhyg1.bean;

import java.util.List;

/**
 * 活动评论 (getActivityComments)
 */
public class ActivityCommentBean {

    public static class RetDataBean {
        private int totalCount;
        /**
         * Null, not an empty list, when the reply lacks this key, since Gson leaves absent fields
         * unset.
         */
        private List<CommentListBean> commentList;

        public int getTotalCount() {
            return totalCount;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class CommentListBean {
            private String id;
            /**
             * The author's user id, distinct from id above, which names the comment itself.
             */
            private String userId;
            private String loginName;
            private String photo;
            private String content;
            /**
             * Kept as the server's text; nothing here parses it.
             */
            private String createDate;

            public String getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public String getLoginName() {
                return loginName;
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
        }
    }
}
