/*
 * Gson target for the sign-up options: a status errNum with a message, and under retData a list of
 * units, each listing its departments as label and value pairs. The outer fields sit at the top
 * level of the reply, so the whole reply is parsed into this class. Every level is read by field
 * name and exposed through getters only.
 */
package com.dorrenix.zhyg1.bean;

import java.util.List;

/**
 * Reply of getQuanSignInfo: the units a user may sign up under, each with its departments.
 */
public class QuanSignInfoBean {

    /**
     * A string, so a status check compares text, not numbers.
     */
    private String errNum;
    private String message;
    private RetDataBean retData;

    public String getErrNum() {
        return errNum;
    }

    public String getMessage() {
        return message;
    }

    public RetDataBean getRetData() {
        return retData;
    }

    public static class RetDataBean {
        /**
         * Null when the reply carries no instituteList key.
         */
        private List<InstituteListBean> instituteList;

        public List<InstituteListBean> getInstituteList() {
            return instituteList;
        }

        /**
         * A unit; value "other" stands for 其他, which has no departments.
         */
        public static class InstituteListBean {
            private String label;
            private String value;
            /**
             * Null when a unit's JSON has no childList key, since Gson leaves absent fields unset.
             */
            private List<ChildListBean> childList;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }

            public List<ChildListBean> getChildList() {
                return childList;
            }

            public static class ChildListBean {
                private String label;
                private String value;

                public String getLabel() {
                    return label;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
