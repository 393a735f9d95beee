/*
 * Models one article reply: the article in the nested Bean and a list of related items. Bean is
 * read-only except for its like count, like status and collection status, which are the only
 * fields that can be changed after the object is filled. The nested category list holds only ids,
 * and its first entry is the one the layout choice reads.
 */
package com.belvotia.app.model.topic;

import com.belvotia.app.model.TopicsItemBean;

import java.util.List;

/**
 * Reply of cms/info/{articleId}: the article (news, non-null) and related articles.
 */
public class TopicDetail {

    private Bean news;
    /**
     * Has no default list, so it stays null if the reply never fills it; check it before looping,
     * for example with CollectionUtils.isNullOrEmpty.
     */
    private List<TopicsItemBean> relateNewsList;

    public Bean getNews() {
        return news;
    }

    public List<TopicsItemBean> getRelateNewsList() {
        return relateNewsList;
    }

    /**
     * The article. content is HTML; original 1 shows "原创"; readingTime is in minutes. The first
     * categoryList id picks the layout (24 doctor Q&A, 90/91 trade info, else article).
     */
    public static class Bean {

        /**
         * id is a long while createBy is an int, so the two are not interchangeable without a
         * cast.
         */
        private long id;
        private int createBy;
        private String createByName;
        private String avatar;
        private String title;
        private String createTime;
        private String content;
        private int likeNumber;
        private int readNumber;
        private int commentNumber;
        /**
         * A flag held as an int rather than a boolean: 1 marks the article as original, and any
         * other value does not.
         */
        private int original;
        private int wordCount;
        private int readingTime;
        private boolean likeStatus;
        private boolean collectionStatus;
        private boolean rzs;
        private boolean expert;
        /**
         * The layout choice reads only index 0, so a null or empty list has no first id and must
         * be guarded before that read.
         */
        private List<CategoryListBean> categoryList;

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
         * likeNumber and likeStatus are set separately, so toggling a like should change both
         * together to keep them consistent, for example 5 and false becoming 6 and true.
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

        public int getOriginal() {
            return original;
        }

        public int getWordCount() {
            return wordCount;
        }

        public int getReadingTime() {
            return readingTime;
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

        /**
         * The only setter for the collection state; no counter for collections is kept beside it.
         */
        public void setCollectionStatus(boolean collectionStatus) {
            this.collectionStatus = collectionStatus;
        }

        public boolean isRzs() {
            return rzs;
        }

        public boolean isExpert() {
            return expert;
        }

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        /**
         * Keeps only the category id, which is the value the layout choice reads.
         */
        public static class CategoryListBean {

            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
