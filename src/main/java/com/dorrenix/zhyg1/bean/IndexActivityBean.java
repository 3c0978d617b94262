/*
 * Gson target for the home tab's activity list, held under retData as RetDataBean rows read by
 * field name.
 */
package com.dorrenix.zhyg1.bean;

import java.util.List;

/**
 * The community activities shown on the home tab.
 */
public class IndexActivityBean {

    /**
     * Null when the reply has no retData key.
     */
    private List<RetDataBean> retData;

    public List<RetDataBean> getRetData() {
        return retData;
    }

    public static class RetDataBean {
        private String id;
        private String title;
        private String name;
        /**
         * Text here, while ActivityInfoBean keeps enrollNum as an int; convert it before any
         * arithmetic.
         */
        private String enrollNum;
        private String imgUrl;
        private String status;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getEnrollNum() {
            return enrollNum;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getStatus() {
            return status;
        }
    }
}
