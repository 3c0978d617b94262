/*
 * Models a reply envelope: a code, two message strings and a nested RetDataBean carrying the
 * payload. Every field is a plain mutable property with no checks, and getRetData returns null
 * until setRetData runs, so reading the payload unchecked can throw a NullPointerException.
 */
package com.dorrenix.zhyg1.bean;

public class QuanInfoBean {

    /**
     * errNum : 0
     * message : null
     * retMsg : null
     */

    private String errNum;
    private String message;
    private RetDataBean retData;
    private String retMsg;


    /**
     * Returns the code as a String, so a check against 0 needs "0".equals(...) or parsing, not ==.
     */
    public String getErrNum() {
        return errNum;
    }

    public void setErrNum(String errNum) {
        this.errNum = errNum;
    }

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * Payload: its five int fields read as 0 and its four String fields as null when never set, so
     * 0 can't be told apart from a sent zero.
     */
    public static class RetDataBean {
        /**
         * answerDays : 0
         * canDrawPrize : 0
         * haveAnswered : 0
         * passNum : 0
         * showFlag : 1
         */

        private int answerDays;
        private int canDrawPrize;
        private int haveAnswered;
        /**
         * loginName and photo are independent strings; either may be null while the other is set.
         */
        private String loginName;
        private int passNum;
        private String photo;
        /**
         * noticeUrl and noticeTitle are likewise set separately, so a title may exist without a
         * URL.
         */
        private String noticeUrl;
        /**
         * Any int is accepted; nothing here limits it to 0 or 1.
         */
        private int      showFlag;
        private String noticeTitle;

        public int getHaveAnswered() {
            return haveAnswered;
        }

        public void setHaveAnswered(int haveAnswered) {
            this.haveAnswered = haveAnswered;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public int getCanDrawPrize() {
            return canDrawPrize;
        }

        public void setCanDrawPrize(int canDrawPrize) {
            this.canDrawPrize = canDrawPrize;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getNoticeUrl() {
            return noticeUrl;
        }

        public void setNoticeUrl(String noticeUrl) {
            this.noticeUrl = noticeUrl;
        }

        public int getAnswerDays() {
            return answerDays;
        }

        public void setAnswerDays(int answerDays) {
            this.answerDays = answerDays;
        }

        public int getShowFlag() {
            return showFlag;
        }

        public void setShowFlag(int showFlag) {
            this.showFlag = showFlag;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public int getPassNum() {
            return passNum;
        }

        public void setPassNum(int passNum) {
            this.passNum = passNum;
        }
    }
}
