/*
 * Holds goods comments. The outer class has no fields and only scopes DataBean, which is one page
 * with the total comment count, the page count and the comments. Each comment carries the poster's
 * names and face image, its text, a dateline kept as an int, and two image lists, small and large.
 */
package com.melrolio.mobile.model;

import com.melrolio.mobile.model.viewModel.ImgBean;

import java.util.List;

/**
 * Goods comments; goods!comment.do returns one DataBean page.
 */
public class NewCommentInfo {

    public static class DataBean {
        /**
         * totalCount counts comments over all pages and totalPageCount counts pages; result holds
         * only this page's entries.
         */
        private int totalCount;
        private int totalPageCount;
        private List<ResultBean> result;

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPageCount() {
            return totalPageCount;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String name;
            private String uname;
            private String face;
            private String content;
            private int dateline;
            private List<ImgBean> imageList;//缩略图
            private List<ImgBean> imageListBig;//大图

            public String getName() {
                return name;
            }

            public String getUname() {
                return uname;
            }

            public String getFace() {
                return face;
            }

            public String getContent() {
                return content;
            }

            public int getDateline() {
                return dateline;
            }

            public List<ImgBean> getImageList() {
                return imageList;
            }

            public List<ImgBean> getImageListBig() {
                return imageListBig;
            }
        }
    }
}
