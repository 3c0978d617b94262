/*
 * Gson target for the users enrolled in an activity: RetDataBean holds a count and a list of
 * entries with phone, name and photo.
 */
package com.dorrenix.zhyg1.bean;

import java.util.List;

/**
 * 活动的报名用户 (getSignActivityUsers)
 */
public class ActivityJoUserBean {

    public static class RetDataBean {
        private int totalCount;
        /**
         * Null, not empty, when the reply lacks this key, since Gson leaves absent fields unset.
         */
        private List<EnrollUserListBean> enrollUserList;

        public int getTotalCount() {
            return totalCount;
        }

        public List<EnrollUserListBean> getEnrollUserList() {
            return enrollUserList;
        }

        public static class EnrollUserListBean {
            private String phone;
            private String loginName;
            private String photo;

            public String getPhone() {
                return phone;
            }

            public String getLoginName() {
                return loginName;
            }

            public String getPhoto() {
                return photo;
            }
        }
    }
}
