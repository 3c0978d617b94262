package com.dorrenix.zhyg1.bean;

/**
 * One page of a private conversation (getPrivateMsgConentList): retData is an array of RetDataBean.
 */
public class PrivateMsgContentBean {

    public static class RetDataBean {
        private String loginName;
        private String photo;
        private String content;
        private String createDate;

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
