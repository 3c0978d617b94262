/*
 * Gson target for one row of an activity list; the outer class is empty and each RetDataBean is
 * one row, read by field name.
 */
package com.dorrenix.zhyg1.bean;

/**
 * 活动列表的一行 (getActivity, getMyActivity)
 */
public class ActivityInfoBean {

    public static class RetDataBean {
        private String id;
        private String title;
        private String imgUrl;
        private int enrollNum;
        /**
         * Taken as a whole number of days as sent; nothing here works it out from an end time.
         */
        private int remainDay;
        private int commentNum;
        private int likeNum;
        private int progress;
        /**
         * Text, unlike ActivityDetailBean's int isCollect, so a check on it compares strings with
         * equals.
         */
        private String likeStatus;
        private String status;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getEnrollNum() {
            return enrollNum;
        }

        public int getRemainDay() {
            return remainDay;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getProgress() {
            return progress;
        }

        public String getLikeStatus() {
            return likeStatus;
        }

        public String getStatus() {
            return status;
        }
    }
}
