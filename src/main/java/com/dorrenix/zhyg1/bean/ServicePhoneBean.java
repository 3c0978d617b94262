/*
 * Holds one service phone row as five strings (remarks, contact, photo, and the start and end of
 * working hours), read through getters only; the outer class has no fields of its own.
 */
package com.dorrenix.zhyg1.bean;

/**
 * A row of the service phone list (getServicePhone's retData array).
 */
public class ServicePhoneBean {

    public static class RetDataBean {
        private String remarks;
        private String contact;
        private String photo;
        private String work_start;
        private String work_end;

        public String getRemarks() {
            return remarks;
        }

        public String getContact() {
            return contact;
        }

        public String getPhoto() {
            return photo;
        }

        public String getWork_start() {
            return work_start;
        }

        public String getWork_end() {
            return work_end;
        }
    }
}
