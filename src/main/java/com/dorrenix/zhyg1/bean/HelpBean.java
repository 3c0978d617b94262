package com.dorrenix.zhyg1.bean;

/**
 * 帮助 / 协议页 (getHelp): one tab each, titled with title
 */
public class HelpBean {

    public static class RetDataBean {
        private String title;
        private String html;

        public String getTitle() {
            return title;
        }

        public String getHtml() {
            return html;
        }
    }
}
