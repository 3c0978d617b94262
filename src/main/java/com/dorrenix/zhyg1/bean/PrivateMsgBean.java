package com.dorrenix.zhyg1.bean;

/**
 * 私信会话列表: one row per person the user has exchanged private messages with.
 */
public class PrivateMsgBean {

    public static class RetDataBean {
        private String userId;
        private String photo;
        private String content;
        private String loginName;
        /** Time of the last message, in epoch milliseconds. */
        private String createDate;
        private String unreadNum;

        public String getUserId() {
            return userId;
        }

        public String getPhoto() {
            return photo;
        }

        public String getContent() {
            return content;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getunreadNum() {
            return unreadNum;
        }
    }
}
