/*
 * Holds one post from a comment history, with the same fields as a sell post: id, text, time,
 * image and counters for likes, reads and comments. All of them are read-only through getters.
 */
package com.belvotia.app.model.support;

/**
 * A post in a supplier's comment history (tradeInfo/getComment).
 */
public class SupportCommentBean {

    private long id;
    private String title;
    private String description;
    private String createTime;
    private String image;
    private int likeNumber;
    private int readNumber;
    private int commentNumber;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImage() {
        return image;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public int getCommentNumber() {
        return commentNumber;
    }
}
