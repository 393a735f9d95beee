/*
 * Holds one trade-info post's detail. Every field is public, so callers can read or change any of
 * them directly. Getters exist for only some fields, and title, content, the counters and the
 * status flags are reached through the fields themselves.
 */
package com.belvotia.app.model.support;

/**
 * A trade-info post (public/getDetail/{articleId}). content is HTML; sourceUrl is the contact
 * name and source the contact phone.
 */
public class SupportInfoDetail {

    public long id;
    public int createBy;
    public String createByName;
    public String avatar;
    public String title;
    public String createTime;
    public String content;
    public String sourceUrl;
    public String source;
    public int likeNumber;
    public int readNumber;
    public int commentNumber;
    /**
     * likeStatus and likeNumber are public and not linked to each other. Code that toggles a like
     * must change both of them.
     */
    public boolean likeStatus;
    public boolean collectionStatus;
    public boolean rzs;
    public boolean expert;

    public long getId() {
        return id;
    }

    public int getCreateBy() {
        return createBy;
    }

    public String getCreateByName() {
        return createByName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getSource() {
        return source;
    }

    public boolean isRzs() {
        return rzs;
    }

    public boolean isExpert() {
        return expert;
    }
}
