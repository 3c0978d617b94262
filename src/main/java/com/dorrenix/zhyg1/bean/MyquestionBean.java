/*
 * Gson target for one answered quiz base; RetDataBean's fields match JSON keys by name, including
 * the underscored base_id.
 */
package com.dorrenix.zhyg1.bean;

/**
 * One quiz base the user has answered.
 */
public class MyquestionBean {

    public static class RetDataBean {
        private String base_id;
        private String source;
        private String startDate;
        private String endDate;
        private String name;

        public String getBase_id() {
            return base_id;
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

        public String getName() {
            return name;
        }
    }
}
