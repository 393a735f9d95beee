/*
 * Holds one article's detail for display, read through getters. Only the like count, like status
 * and collection status have setters. Those three can therefore be changed in place after loading,
 * while every other field keeps the value it was loaded with.
 */
package com.belvotia.app.model.doctor;

/**
 * A doctor Q&A article (public/getDetail/{articleId}). content is HTML.
 */
public class OnlineArticleDetail {

    private long id;
    private int createBy;
    private String createByName;
    private String avatar;
    private String title;
    private String createTime;
    private String content;
    /**
     * The like count and the like flag are stored separately. Code that toggles a like must update
     * both so the count and the flag stay in step.
     */
    private int likeNumber;
    private int readNumber;
    private int commentNumber;
    private boolean likeStatus;
    private boolean collectionStatus;
    private boolean rzs;
    private boolean expert;

    public long getId() {
        return id;
    }

    public int getCreateBy() {
        return createBy;
    }

    public String getCreateByName() {
        return createByName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    /**
     * There is no bounds check here, so the caller supplies the new count; for example, 5 becomes
     * 6 when a like is added.
     */
    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public boolean isCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(boolean collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public boolean isRzs() {
        return rzs;
    }

    public boolean isExpert() {
        return expert;
    }
}
