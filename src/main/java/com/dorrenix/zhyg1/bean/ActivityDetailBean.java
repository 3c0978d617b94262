/*
 * Gson target for one activity's detail, filled by field name from the reply's data; only getters
 * are offered, so nothing here changes a value after parsing.
 */
package com.dorrenix.zhyg1.bean;

/**
 * 活动详情 (getActivityDetail): typeName and keywordName are labels; isCollect and isEnroll are 1
 * for the asking user's collected or enrolled activity, else 0
 */
public class ActivityDetailBean {

    public static class RetDataBean {
        private String userId;
        private String title;
        private String typeName;
        private String keywordName;
        private String contact;
        private String endTime;
        /**
         * Any count missing from the reply stays 0, the int default, because Gson leaves absent
         * fields unset.
         */
        private int targetNum;
        private int topNum;
        private int enrollNum;
        private int progress;
        /**
         * Null when the reply has no image key; callers loading it must allow for that.
         */
        private String imgUrl;
        private String introduction;
        private int likeNum;
        private int commentNum;
        /**
         * Text, unlike the int counts around it, so a check on it compares strings with equals.
         */
        private String status;
        /**
         * Kept as int: Gson cannot read a 1 or 0 into a boolean field, so callers compare with 1.
         */
        private int isCollect;
        private int isEnroll;

        public String getUserId() {
            return userId;
        }

        public String getTitle() {
            return title;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getKeywordName() {
            return keywordName;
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

        public int getEnrollNum() {
            return enrollNum;
        }

        public int getProgress() {
            return progress;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public String getStatus() {
            return status;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public int getIsEnroll() {
            return isEnroll;
        }
    }
}
