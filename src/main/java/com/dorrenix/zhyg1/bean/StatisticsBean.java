package com.dorrenix.zhyg1.bean;

/**
 * Reply of getStatisticsInfo: retData holds the user's invoice totals per kind.
 */
public class StatisticsBean {

    /**
     * valueadded : 200.0
     * local : 100.0
     * ticket : 300.0
     */
    public static class RetDataBean {
        private double valueadded;
        private double local;
        private double ticket;

        public double getValueadded() {
            return valueadded;
        }

        public double getLocal() {
            return local;
        }

        public double getTicket() {
            return ticket;
        }
    }
}
