package com.belvotia.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of expo/getOnlineData: a banner group and one page of expo records. Both banner and list
 * must be present.
 */
public class OnlineData {

    private BannerBean banner;
    private ListBean list;

    public BannerBean getBanner() {
        return banner;
    }

    public ListBean getList() {
        return list;
    }

    public static class BannerBean {

        private List<Banner> banner1;

        public List<Banner> getBanner1() {
            return banner1;
        }

        /**
         * A new list of banner1's image URLs, in order; empty (never null) when banner1 is null.
         */
        public List<String> getBanner1ImgList() {
            List<String> list = new ArrayList<>();
            if (banner1 != null) {
                for (Banner b : banner1) {
                    list.add(b.getImage_url());
                }
            }
            return list;
        }
    }

    public static class ListBean {

        private int totalPages;
        private List<OnlineListBean> onlineList;

        public int getTotalPages() {
            return totalPages;
        }

        public List<OnlineListBean> getOnlineList() {
            return onlineList;
        }

        /**
         * One expo record. videoId is the expo project id that expo/expoDetail takes.
         */
        public static class OnlineListBean {

            private long videoId;
            private String title;
            private String createDate;
            private String videoFirstFrameUrl;
            private String imgUrl1;
            private String imgUrl2;

            public long getVideoId() {
                return videoId;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getVideoFirstFrameUrl() {
                return videoFirstFrameUrl;
            }

            public String getImgUrl1() {
                return imgUrl1;
            }

            public String getImgUrl2() {
                return imgUrl2;
            }
        }
    }
}
