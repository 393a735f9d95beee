/*
 * Mutable bean for one video list entry that exposes each private field through a plain getter and
 * setter. Getters return values as stored, so the String getters may return null.
 */
package com.belvotia.app.model;

public class VideoListBean {

    private long videoId;
    private String videoFirstFrameUrl;
    private String title;
    /**
     * Counts are ints that stay 0 when unset, and the setters enforce no lower bound.
     */
    private int watchNum;
    private int likeNum;
    private boolean likeFlag;
    private boolean collectFlag;

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getVideoFirstFrameUrl() {
        return videoFirstFrameUrl;
    }

    public void setVideoFirstFrameUrl(String videoFirstFrameUrl) {
        this.videoFirstFrameUrl = videoFirstFrameUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isLikeFlag() {
        return likeFlag;
    }

    /**
     * Setting likeFlag leaves likeNum unchanged, so callers that toggle a like must update both to
     * keep the count and the flag in agreement.
     */
    public void setLikeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }

    public boolean isCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }
}
