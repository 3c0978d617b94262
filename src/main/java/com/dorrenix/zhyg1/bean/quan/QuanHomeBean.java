package com.dorrenix.zhyg1.bean.quan;

/**
 * One quiz base of the home, search and category lists. A row with a tag is a section title
 * made by the app, not sent by the server.
 */
public class QuanHomeBean {

    public static class RetDataBean {
        private String id;
        private String name;
        private String verifyType;
        private String status;
        private String source;
        private String startDate;
        private String endDate;
        private String joinNum;
        private String imgUrl;
        private String tag;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getVerifyType() {
            return verifyType;
        }

        public String getStatus() {
            return status;
        }

        public String getSource() {
            return source;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getJoinNum() {
            return joinNum;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTag() {
            return tag;
        }

        public RetDataBean setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }
}
