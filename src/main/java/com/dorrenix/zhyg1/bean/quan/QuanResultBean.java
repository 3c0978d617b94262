/*
 * Holds the user's result reply for one quiz base. It has per-quiz DetailListBean rows, the login
 * name, share text and user photo, two string switches for the sign bar and the rank bar, a list
 * of Integers for sign-in days, and a list of link buttons. Every type here has private fields and
 * getters only. DetailListBean carries most figures twice, once as a number and once as a display
 * label.
 */
package com.dorrenix.zhyg1.bean.quan;

import java.util.List;

/**
 * The user's result in one quiz base, with the sign-in days and the link bar.
 */
public class QuanResultBean {

    public static class RetDataBean {
        private List<DetailListBean> detailList;
        private String loginName;
        private String shareHtml;
        private String userPhoto;
        private String signbarFlag;
        private String rankbarFlag;
        /**
         * The entries are Integer objects, so one may be null, and unboxing it into an int would
         * throw NullPointerException.
         */
        private List<Integer> signList;
        private List<BarListBean> barList;

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getShareHtml() {
            return shareHtml;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public String getSignbarFlag() {
            return signbarFlag;
        }

        public String getRankbarFlag() {
            return rankbarFlag;
        }

        public List<Integer> getSignList() {
            return signList;
        }

        public List<BarListBean> getBarList() {
            return barList;
        }

        /** The labels (…Str) are null where the base does not show that figure. */
        public static class DetailListBean {
            private String passFlag;
            private String scoreStr;
            private String totalScoreStr;
            private String rightNumStr;
            private String totalNumStr;
            /**
             * useTime has no int form; both it and useTimeStr are text.
             */
            private String useTimeStr;
            private String useTime;
            private String name;
            /**
             * An int that is not set stays 0, while the matching …Str label can be null.
             * Arithmetic therefore reads score, totalScore, totalNum and rightNum, and display
             * reads the labels.
             */
            private int score;
            private int totalScore;
            private int totalNum;
            private int rightNum;

            public String getPassFlag() {
                return passFlag;
            }

            public String getScoreStr() {
                return scoreStr;
            }

            public String getTotalScoreStr() {
                return totalScoreStr;
            }

            public String getRightNumStr() {
                return rightNumStr;
            }

            public String getTotalNumStr() {
                return totalNumStr;
            }

            public String getUseTimeStr() {
                return useTimeStr;
            }

            public String getUseTime() {
                return useTime;
            }

            public String getName() {
                return name;
            }

            public int getScore() {
                return score;
            }

            public int getTotalScore() {
                return totalScore;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public int getRightNum() {
                return rightNum;
            }
        }

        /**
         * Has the same fields as QuanQuestionDetailBean.RetDataBean.BarListBean but is a separate
         * class, so the two are not interchangeable.
         */
        public static class BarListBean {
            private String name;
            private String icon;
            private String link;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
