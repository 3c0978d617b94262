package com.dorrenix.zhyg1.bean;

import java.util.List;

/**
 * Reply of getQuestions: the day's questions, or an errNum other than "0" with the message to show.
 */
public class QuestionBean {

    private String errNum;
    private String message;
    private List<RetDataBean> retData;

    public String getErrNum() {
        return errNum;
    }

    public String getMessage() {
        return message;
    }

    public List<RetDataBean> getRetData() {
        return retData;
    }

    /**
     * One question. type is 单选题, 多选题 or 判断题; answer holds the right option codes joined by
     * commas, e.g. "A,C".
     */
    public static class RetDataBean {
        private String question;
        private String type;
        private String answer;
        private List<OptionListBean> optionList;

        public String getQuestion() {
            return question;
        }

        public String getType() {
            return type;
        }

        public String getAnswer() {
            return answer;
        }

        public List<OptionListBean> getOptionList() {
            return optionList;
        }

        public static class OptionListBean {
            private String code;
            private String content;

            public String getCode() {
                return code;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
