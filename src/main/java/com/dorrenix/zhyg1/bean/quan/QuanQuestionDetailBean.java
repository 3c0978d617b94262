/*
 * Holds a parsed reply whose retData carries several parts. These are display switches (showList),
 * share page text, a notice title with its URL and URL kind, a list of link buttons (barList) and
 * a list of base records (baseList). Only retData has a getter at the top level. Every nested type
 * has private fields and read-only getters, so nothing in this file sets them.
 */
package com.dorrenix.zhyg1.bean.quan;

import java.util.List;

/**
 * The start page of a quiz base: which parts show, the notice, the link bar and the base itself.
 */
public class QuanQuestionDetailBean {
    private String errNum;
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public static class RetDataBean {
        private List<ShowListBean> showList;
        private String shareHtml;
        private String noticeTitle;
        private String noticeUrl;
        private String urlType;
        private List<BarListBean> barList;
        private List<BaseListBean> baseList;

        public List<ShowListBean> getShowList() {
            return showList;
        }

        public String getShareHtml() {
            return shareHtml;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getNoticeUrl() {
            return noticeUrl;
        }

        public String getUrlType() {
            return urlType;
        }

        public List<BarListBean> getBarList() {
            return barList;
        }

        public List<BaseListBean> getBaseList() {
            return baseList;
        }

        /** "0" shows the part, anything else hides it. */
        public static class ShowListBean {
            /**
             * The three switches are strings compared against "0", not booleans. A flag missing
             * from the reply stays null, and null is not "0".
             */
            private String indexNoticeFlag;
            private String indexRulebarFlag;
            private String indexTimelimitFlag;

            public String getIndexNoticeFlag() {
                return indexNoticeFlag;
            }

            public String getIndexRulebarFlag() {
                return indexRulebarFlag;
            }

            public String getIndexTimelimitFlag() {
                return indexTimelimitFlag;
            }
        }

        /**
         * Has the same three fields as QuanResultBean.RetDataBean.BarListBean but is a separate
         * class, so a list of one can't be passed where the other is expected.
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

        public static class BaseListBean {
            private String imgUrl;
            private String startDate;
            private String endDate;
            private String introduction;
            /**
             * totalNum is an int, while totalTime and both dates stay strings, so any arithmetic
             * on a time or date must parse it first.
             */
            private int totalNum;
            private String totalTime;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getIntroduction() {
                return introduction;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public String getTotalTime() {
                return totalTime;
            }
        }
    }
}
