/*
 * Holds one list item's fields behind getters; the class declares no setters or constructor
 * arguments, so its fields are filled from outside the class, and any field left unfilled reads as
 * 0 or null.
 */
package com.belvotia.app.model.support;

/**
 * A trade-info list item (tradeInfo/getList, tradeInfo/search).
 */
public class SupportInfoList {

    private long id;
    private String title;
    private String description;
    private String image;
    private String createByName;
    /**
     * The three counts are plain ints, so a count missing from the reply reads as 0 rather than
     * null.
     */
    private int likeNumber;
    private int commentNumber;
    private int readNumber;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getCreateByName() {
        return createByName;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public int getReadNumber() {
        return readNumber;
    }
}
