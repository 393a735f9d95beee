/*
 * Models a payload that Gson fills from JSON: a BannerBean with two banner lists, and a ListBean
 * with hot and new lists of VideoListBean. The image helpers map a banner list to a new list of
 * image URLs that is empty, never null, when the source list is missing.
 */
package com.belvotia.app.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MainVideoData {

    private BannerBean banner;
    private ListBean list;


    /**
     * Parses the whole payload. BannerBean.objectFromData parses only the banner part, and
     * ListBean has no parser of its own.
     */
    public static MainVideoData objectFromData(String str) {

        return new Gson().fromJson(str, MainVideoData.class);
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
        private List<Banner> banner1;

        public List<Banner> getBanner1() {
            return banner1;
        }

        public void setBanner1(List<Banner> banner1) {
            this.banner1 = banner1;
        }
        /**
         * Reads banner1 despite its name, returning one getImage_url value per Banner in order.
         */
        public List<String> getBannerImgList() {
            List<String> list=new ArrayList<>();
            if(banner1!=null&&banner1.size()>0){
                for (Banner b :
                        banner1) {
                    list.add(b.getImage_url());
                }
            }
            return list;
        }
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

        /**
         * Declared after the methods that read it, which is fine because field order matters to
         * neither Java nor Gson.
         */
        private List<Banner> banner2;

        public static BannerBean objectFromData(String str) {

            return new Gson().fromJson(str, BannerBean.class);
        }
        public List<Banner> getBanner2() {
            return banner2;
        }

        public void setBanner2(List<Banner> banner2) {
            this.banner2 = banner2;
        }
    }

    public static class ListBean {
        /**
         * Both lists stay null when the JSON lacks their key.
         */
        private List<VideoListBean> hotData;
        private List<VideoListBean> newData;

        public List<VideoListBean> getHotData() {
            return hotData;
        }

        public void setHotData(List<VideoListBean> hotData) {
            this.hotData = hotData;
        }

        public List<VideoListBean> getNewData() {
            return newData;
        }

        public void setNewData(List<VideoListBean> newData) {
            this.newData = newData;
        }

    }
}
