/*
 * Holds one feedback entry. It records who wrote it (portrait URL and name) and what was written.
 * It also records the related article's title, image, view count and date, all read-only through
 * getters.
 */
package com.belvotia.app.model.feedback;

public class FeedbackList {

    private String userPortraitUrl;
    private String userName;
    private String feedbackContent;
    private String articleTitle;
    private String articleImgUrl;
    private int watchNum;
    private String createDate;

    public String getUserPortraitUrl() {
        return userPortraitUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleImgUrl() {
        return articleImgUrl;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public String getCreateDate() {
        return createDate;
    }
}
