package com.dorrenix.zhyg1.bean;

import java.util.List;

/**
 * 反馈类型 (getFeedbackType): label is shown on the chip
 */
public class FeedbackTypeBean {
    private List<RetDataBean> retData;

    public List<RetDataBean> getRetData() {
        return retData;
    }

    public static class RetDataBean {
        private String type;
        private String value;
        private String label;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }
    }
}
