package com.belvotia.app.model.comment;

import java.util.ArrayList;
import java.util.List;

/**
 * A top-level comment with its replies (public/getComment). children starts as an empty list,
 * because replies are added to it locally.
 */
public class Comment {

    private CommentBean comment;
    private List<Comment> children = new ArrayList<>();

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public List<Comment> getChildren() {
        return children;
    }

    /**
     * Adds one reply to children.
     */
    public void setChildren(Comment child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(child);
    }

    /**
     * One comment row (also the reply of public/saveComment). createBy is the author's user id;
     * rzs marks a resident seller (入驻商), expert a doctor.
     */
    public static class CommentBean {

        private long id;
        private long articleId;
        private long userId;
        private int createBy;
        private String createByName;
        private String avatar;
        // VIP badge picture URL; empty for none
        private String userLevelPic;
        private String createTime;
        private String content;
        private boolean rzs;
        private boolean expert;

        public long getId() {
            return id;
        }

        public long getArticleId() {
            return articleId;
        }

        public long getUserId() {
            return userId;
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

        public String getUserLevelPic() {
            return userLevelPic;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public boolean isRzs() {
            return rzs;
        }

        public boolean isExpert() {
            return expert;
        }
    }
}
