/*
 * Gson target for a single private message, with sender name, photo, text and time as strings read
 * by field name.
 */
package com.dorrenix.zhyg1.bean;

/**
 * 私信内容: one message of a private conversation.
 */
public class PrivateMsgContentBean {

    public static class RetDataBean {
        private String loginName;
        /**
         * Kept as the server's text; nothing here parses it.
         */
        private String createDate;
        private String content;
        private String photo;

        public String getLoginName() {
            return loginName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getContent() {
            return content;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
