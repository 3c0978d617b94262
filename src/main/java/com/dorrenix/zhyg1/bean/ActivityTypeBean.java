package com.dorrenix.zhyg1.bean;

/**
 * 活动类型 / 关键字 (getActivityType and getActivityKeywords give the same entries)
 */
public class ActivityTypeBean {

    public static class RetDataBean {
        private String label;
        private String value;
        private String icon;

        public RetDataBean() {
        }

        /**
         * The list's first chip: an empty value means no type filter.
         */
        public RetDataBean(String value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String getIcon() {
            return icon;
        }
    }
}
