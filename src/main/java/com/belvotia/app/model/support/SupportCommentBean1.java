package com.belvotia.app.model.support;

/**
 * A comment left on one of the user's posts (tradeInfo/getForMeComment,
 * remoteDiagnosis/getForMeComment). articleId is the commented post.
 */
public class SupportCommentBean1 {

    private long articleId;
    private String avatar;
    private String createByName;
    private String createTime;
    private String content;

    public long getArticleId() {
        return articleId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateByName() {
        return createByName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
