/*
 * Models a video reply: the video in VideoBean, a banner group in BannerBean and a list of related
 * items. BannerBean can flatten its banners into a list of image URLs through getBanner1ImgList.
 * VideoBean allows its like count, like flag and collect flag to be changed after it is filled;
 * all its other fields have getters only.
 */
package com.belvotia.app.model.video;

import com.belvotia.app.model.Banner;
import com.belvotia.app.model.VideoListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of video/info/{videoId}: the video (non-null), a banner group (non-null) and related
 * videos.
 */
public class VideoDetail {

    private VideoBean video;
    private BannerBean banner;
    /**
     * Has no default list, so it stays null when the reply carries none.
     */
    private List<VideoListBean> relateVideoList;

    public VideoBean getVideo() {
        return video;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public List<VideoListBean> getRelateVideoList() {
        return relateVideoList;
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
            // A fresh list on each call, so callers may change it without touching banner1.
            List<String> list = new ArrayList<>();
            if (banner1 != null) {
                for (Banner b : banner1) {
                    // A banner whose URL is null still adds a null entry, which keeps each index
                    // lined up with banner1, so a tap on image i maps back to banner i.
                    list.add(b.getImage_url());
                }
            }
            return list;
        }
    }

    /**
     * The video. content is HTML (non-null); videoDuration is in seconds.
     */
    public static class VideoBean {

        private String videoPath;
        private String videoFirstFrameUrl;
        private String title;
        private String content;
        private String createTime;
        /**
         * Seconds, in the unit CommonUtil.getSampleTime takes: 75 there prints as 1:15.
         */
        private long videoDuration;
        private int watchNum;
        private int likeNum;
        private int commentNum;
        private boolean likeFlag;
        private boolean collectFlag;

        public String getVideoPath() {
            return videoPath;
        }

        public String getVideoFirstFrameUrl() {
            return videoFirstFrameUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public long getVideoDuration() {
            return videoDuration;
        }

        public int getWatchNum() {
            return watchNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        /**
         * likeNum and likeFlag change separately; update both together when a like is toggled, for
         * example 7 and true becoming 6 and false.
         */
        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public boolean isLikeFlag() {
            return likeFlag;
        }

        public void setLikeFlag(boolean likeFlag) {
            this.likeFlag = likeFlag;
        }

        public boolean isCollectFlag() {
            return collectFlag;
        }

        /**
         * Only the flag is kept for collecting; there is no collect count to adjust beside it.
         */
        public void setCollectFlag(boolean collectFlag) {
            this.collectFlag = collectFlag;
        }
    }
}
