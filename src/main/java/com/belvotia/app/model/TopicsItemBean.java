package com.belvotia.app.model;

import java.util.List;

/**
 * A topic (cms article) list item. coverNumber 1 uses imgUrlList[0], 3 uses up to three URLs.
 * imgUrlList must hold at least one URL.
 */
public class TopicsItemBean {

    private long topicId;
    private String title;
    private String summary;
    private String createDate;
    private int readNum;
    private int coverNumber;
    private List<String> imgUrlList;

    public long getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getCoverNumber() {
        return coverNumber;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }
}
