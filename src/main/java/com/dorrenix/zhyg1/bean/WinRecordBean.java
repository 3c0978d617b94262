package com.dorrenix.zhyg1.bean;

/**
 * One row of getWinRecord: when the prize was won and what it is.
 */
public class WinRecordBean {

    public static class RetDataBean {
        private String time;
        private String name;

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }
    }
}
