package com.dorrenix.zhyg1.bean.quan;

import java.util.List;

/**
 * A dictionary of the server (quiz keywords, quiz categories): id and label of each entry.
 */
public class DictBean {

    public static class RetDataBean {
        private List<DictListBean> dictList;

        public List<DictListBean> getDictList() {
            return dictList;
        }

        public static class DictListBean {
            private String id;
            private String label;

            public String getId() {
                return id;
            }

            public String getLabel() {
                return label;
            }
        }
    }
}
