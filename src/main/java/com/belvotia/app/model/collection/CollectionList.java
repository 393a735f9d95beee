/*
 * Holds one collected article's title, image URL, view count and creation date. It exposes them
 * through getters only, and nothing in this class sets them.
 */
package com.belvotia.app.model.collection;

public class CollectionList {

    private String articleTitle;
    private String articleImgUrl;
    private int watchNum;
    private String createDate;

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
