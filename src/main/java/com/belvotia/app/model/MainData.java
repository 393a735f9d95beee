/*
 * Models a payload as a tree of plain objects that Gson fills from JSON: a BannerBean with three
 * banner lists, and a ListBean with notice, goods, topic and video lists. objectFromData at each
 * level builds a new Gson and parses the given string into that level's class, so a caller can
 * parse the whole payload or only one part. The nested types are static, which lets Gson construct
 * them on its own. The banner image helpers turn a banner list into a new list of image URLs that
 * is never null, while the raw list getters return null when the JSON lacked that key.
 */
package com.belvotia.app.model;

import com.belvotia.app.model.main.MainGoods;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MainData {

    private BannerBean banner;
    private ListBean list;

    public static MainData objectFromData(String str) {

        // Malformed JSON throws JsonSyntaxException, and null or empty input returns null, so
        // callers should check the result before calling getters.
        return new Gson().fromJson(str, MainData.class);
    }


    public BannerBean getBanner() {
        return banner;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class BannerBean {
        /**
         * Each list stays null when the JSON has no matching key, and Banner items keep the order
         * they have in the JSON.
         */
        private List<Banner> banner1;
        private List<Banner> banner2;
        private List<Banner> banner3;

        public static BannerBean objectFromData(String str) {

            return new Gson().fromJson(str, BannerBean.class);
        }
        public List<Banner> getBanner1() {
            return banner1;
        }

        /**
         * Returns a new list, empty when banner1 is null or empty. Otherwise it holds one
         * getImage_url value per Banner in the same order, so two banners give two entries, and a
         * null URL is added as null.
         */
        public List<String> getBanner1ImgList() {
            List<String> list=new ArrayList<>();
            if(banner1!=null&&banner1.size()>0){
                for (Banner b :
                        banner1) {
                    list.add(b.getImage_url());
                }
            }
            return list;
        }

        public void setBanner1(List<Banner> banner1) {
            this.banner1 = banner1;
        }

        public List<Banner> getBanner2() {
            return banner2;
        }

        /**
         * Works like getBanner1ImgList but reads banner2. Changing the returned list does not
         * change banner2.
         */
        public List<String> getBanner2ImgList() {
            List<String> list=new ArrayList<>();
            if(banner2!=null&&banner2.size()>0){
                for (Banner b :
                        banner2) {
                    list.add(b.getImage_url());
                }
            }
            return list;
        }
        public void setBanner2(List<Banner> banner2) {
            this.banner2 = banner2;
        }

        public List<Banner> getBanner3() {
            return banner3;
        }

        /**
         * Follows the same pattern for banner3.
         */
        public List<String> getBanner3ImgList() {
            List<String> list=new ArrayList<>();
            if(banner3!=null&&banner3.size()>0){
                for (Banner b :
                        banner3) {
                    list.add(b.getImage_url());
                }
            }
            return list;
        }
        public void setBanner3(List<Banner> banner3) {
            this.banner3 = banner3;
        }




    }

    public static class ListBean {
        /**
         * These lists are null, not empty, when their key is absent, so callers must check before
         * iterating.
         */
        private List<NoticeBean> noticeList;
        private List<MainGoods> newGoodsList;
        private List<MainGoods> discountGoodsList;
        private List<HotTopicsListBean> hotTopicsList;
        private List<NewVideoListBean> newVideoList;

        public static ListBean objectFromData(String str) {

            return new Gson().fromJson(str, ListBean.class);
        }
        public List<NoticeBean> getNoticeList() {
            return noticeList;
        }

        public void setNoticeList(List<NoticeBean> noticeList) {
            this.noticeList = noticeList;
        }

        public List<MainGoods> getNewGoodsList() {
            return newGoodsList;
        }

        public void setNewGoodsList(List<MainGoods> newGoodsList) {
            this.newGoodsList = newGoodsList;
        }

        public List<MainGoods> getDiscountGoodsList() {
            return discountGoodsList;
        }

        public void setDiscountGoodsList(List<MainGoods> discountGoodsList) {
            this.discountGoodsList = discountGoodsList;
        }



        public List<HotTopicsListBean> getHotTopicsList() {
            return hotTopicsList;
        }

        public void setHotTopicsList(List<HotTopicsListBean> hotTopicsList) {
            this.hotTopicsList = hotTopicsList;
        }

        public List<NewVideoListBean> getNewVideoList() {
            return newVideoList;
        }

        public void setNewVideoList(List<NewVideoListBean> newVideoList) {
            this.newVideoList = newVideoList;
        }

        /**
         * Filled field by field from JSON keys with the same names. The int fields read 0 when
         * their key is absent, and createTime stays the String as given.
         */
        public static class HotTopicsListBean{
            private int contentId;
            private String title;
            private int type;
            private int id;
            private String image;
            private int readNumber;
            private String createTime;

            public int getContentId() {
                return contentId;
            }

            public void setContentId(int contentId) {
                this.contentId = contentId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getReadNumber() {
                return readNumber;
            }

            public void setReadNumber(int readNumber) {
                this.readNumber = readNumber;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }

        /**
         * Has public fields and no accessors; Gson still fills them by name, and id is kept as a
         * String.
         */
        public static class NoticeBean {
            public String id;
            public String title;
        }

        /**
         * Unlike in NoticeBean, id here is a long, so a JSON id that is not numeric makes parsing
         * fail.
         */
        public static class NewVideoListBean{
            public long id;
            public String title;
            public String image;
        }


    }
}
