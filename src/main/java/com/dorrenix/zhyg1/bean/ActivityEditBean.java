/*
 * Gson target for the stored values of an activity opened for editing, read by field name and
 * exposed through getters only.
 */
package com.dorrenix.zhyg1.bean;

/**
 * 编辑活动时读取的活动内容 (editActivity)
 */
public class ActivityEditBean {

    public static class RetDataBean {
        private String title;
        /**
         * Named type and keyword here, not typeName and keywordName as in ActivityDetailBean, so
         * they come from differently named JSON keys.
         */
        private String type;
        private String keyword;
        private String contact;
        private String endTime;
        /**
         * Either count stays 0 when absent from the reply.
         */
        private int targetNum;
        private int topNum;
        private String imgUrl;
        private String introduction;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getContact() {
            return contact;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getTargetNum() {
            return targetNum;
        }

        public int getTopNum() {
            return topNum;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}
