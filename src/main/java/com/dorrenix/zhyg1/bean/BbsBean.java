/*
 * Gson target for the home tab's forum posts, which sit directly under artList rather than under a
 * retData wrapper.
 */
package com.dorrenix.zhyg1.bean;

import java.util.List;

/**
 * The home's forum posts: "全部" replies {artList: [...]}.
 */
public class BbsBean {

    /**
     * Null when the reply has no artList key.
     */
    private List<ArtListBean> artList;

    public List<ArtListBean> getArtList() {
        return artList;
    }

    public static class ArtListBean {
        private String id;
        private String userId;
        private String title;
        /**
         * Key imagesUrl, not ArticleBean's imageUrl; a JSON key spelled otherwise leaves this
         * null.
         */
        private String imagesUrl;
        private String createDate;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getTitle() {
            return title;
        }

        public String getImagesUrl() {
            return imagesUrl;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
