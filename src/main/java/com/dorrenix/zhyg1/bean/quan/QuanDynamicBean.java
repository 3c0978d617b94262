/*
 * Holds one ticker item as three strings, its title, detail link and link kind, exposed through
 * getters only.
 */
package com.dorrenix.zhyg1.bean.quan;

/**
 * One news item of the quiz home ticker.
 */
public class QuanDynamicBean {

    public static class RetDataBean {
        private String title;
        private String detailUrl;
        private String urlType;

        public String getTitle() {
            return title;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getUrlType() {
            return urlType;
        }
    }
}
