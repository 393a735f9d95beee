/*
 * Holds one content record with text, images, review data, counters and status, behind private
 * fields that each have a getter and a setter. Setters store whatever they are given, including
 * null. The getters for the String fields description, ctstr, image, title, createByName, author,
 * createTime, reviewTime and username return an empty string in place of null. The Object-typed
 * fields are returned as they are and may be null or any type. The class has no other logic and no
 * validation.
 */
package com.belvotia.app.model.support;

public class BuyListBean {

    /**
     * 文章内容id
     */
    private int contentId;
    /**
     *文章内容
     */
    private String description;
    private String ctstr;
    private String image;
    /**
     * image2 and image3 are typed Object, unlike image, so their getters pass back whatever value
     * was stored, with no null-to-empty handling.
     */
    private Object image2;
    private Object image3;
    /**
     * 用户头像
     */
    private Object avatar;
    /**
     * 关键字：#标签
     */
    private Object keywords;
    /**
     * 视频地址
     */
    private Object videoPath;
    /**
     * 视频时长，多少秒
     */
    private Object videoDuration;
    /**
     * createTime is a plain String. Nothing here parses it as a date, and getCreateTime only swaps
     * null for an empty string.
     */
    private String createTime;
    private Object remark;
    /**
     * 来源名字
     */
    private Object source;
    /**
     * 来源链接
     */
    private Object sourceUrl;
    /**
     * 所属地区
     */
    private Object province;
    /**
     * 是否否支持置顶,0-不置顶，1-置顶
     */
    private Object top;
    /**
     * 是否启用，true-启用，false-不启用
     */
    private boolean enabled;
    private String title;
    /**
     * 发布者名字
     */
    private String createByName;
    /**
     * 审核时间
     */
    private String reviewTime;
    /**
     * 审核原因：原因填写在这里
     */
    private Object reason;
    /**
     * 审核人
     */
    private Object reviewer;
    /**
     * 审核记录id
     */
    private int reviewId;
    /**
     * 支持置顶
     */
    private Object recommendType;
    /**
     * 1-待审核,2-审核失败,3-已删除,类型5:1-待审核,2-已驳回3-已下架,4-已上架
     */
    private int status;
    /**
     * 作者
     */
    private String author;
    /**
     * 更新者id
     */
    private Object updateBy;
    /**
     * 更新时间
     */
    private Object updateTime;
    /**
     * 上下架记录id
     */
    private Object topicId;
    /**
     * 上下架图标
     */
    private Object icoType;
    /**
     * 点赞数量
     */
    private int likeNumber;
    /**
     * type is an unlabelled int. Per the status note, what the status codes mean depends on it,
     * but this class never checks the two together.
     */
    private int type;
    /**
     *创建人id
     */
    private int createBy;
    /**
     * id
     */
    private int id;
    /**
     * 用户名
     */
    private String username;
    /**
     * 阅读数量
     */
    private int readNumber;
    /**
     * 评论数量
     */
    private int commentNumber;
    /**
     * 所属蔬菜分类
     */
    private Object vegetableCategory;

    /**
     * Returns the stored Object unchanged, so callers must handle null and check the runtime type
     * before using it.
     */
    public Object getReason() {
        return reason;
    }

    public void setReason(Object reason) {
        this.reason = reason;
    }

    public Object getKeywords() {
        return keywords;
    }

    public void setKeywords(Object keywords) {
        this.keywords = keywords;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    /**
     * Returns an empty string when description is null, so callers can call length() or set text
     * without a null check. For example, after setDescription(null), getDescription() gives an
     * empty string of length 0. An unset value and an empty one look the same to callers.
     */
    public String getDescription() {
        if (description == null){
            return "";
        }
        return description;
    }

    /**
     * Stores the value as given, null included; the null guard lives only in the getter.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Same null-to-empty rule as getDescription.
     */
    public String getCtstr() {
        if (ctstr == null){
            return "";
        }
        return ctstr;
    }

    public void setCtstr(String ctstr) {
        this.ctstr = ctstr;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public Object getVegetableCategory() {
        return vegetableCategory;
    }

    public void setVegetableCategory(Object vegetableCategory) {
        this.vegetableCategory = vegetableCategory;
    }

    public String getTitle() {
        if (title == null){
            return "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }

    public Object getIcoType() {
        return icoType;
    }

    public void setIcoType(Object icoType) {
        this.icoType = icoType;
    }

    /**
     * enabled is a primitive boolean, so it reads false until set and is never null.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Object getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(Object sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public Object getTop() {
        return top;
    }

    public void setTop(Object top) {
        this.top = top;
    }

    public Object getProvince() {
        return province;
    }

    public void setProvince(Object province) {
        this.province = province;
    }

    public Object getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(Object updateBy) {
        this.updateBy = updateBy;
    }

    /**
     * Numeric ids default to 0 when never set, and this class does not tell that apart from a real
     * 0.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Null becomes an empty string here, unlike getImage2 and getImage3, which may return null.
     */
    public String getImage() {
        if (image == null){
            return "";
        }
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public Object getImage3() {
        return image3;
    }

    public void setImage3(Object image3) {
        this.image3 = image3;
    }

    public String getCreateByName() {
        if (createByName == null){
            return "";
        }
        return createByName;
    }

    public void setCreateByName(String createByName) {
        this.createByName = createByName;
    }

    public String getAuthor() {
        if (author == null){
            return "";
        }
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getReviewer() {
        return reviewer;
    }

    public void setReviewer(Object reviewer) {
        this.reviewer = reviewer;
    }

    public Object getAvatar() {
        return avatar;
    }

    public void setAvatar(Object avatar) {
        this.avatar = avatar;
    }

    public Object getImage2() {
        return image2;
    }

    public void setImage2(Object image2) {
        this.image2 = image2;
    }

    public Object getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(Object videoPath) {
        this.videoPath = videoPath;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public Object getTopicId() {
        return topicId;
    }

    public void setTopicId(Object topicId) {
        this.topicId = topicId;
    }

    public Object getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(Object videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * Returns the raw time text, or an empty string if none was stored.
     */
    public String getCreateTime() {
        if (createTime == null){
            return "";
        }
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(Object recommendType) {
        this.recommendType = recommendType;
    }

    public int getReviewId() {
        return reviewId;
    }

    public void setReviewId(int reviewId) {
        this.reviewId = reviewId;
    }

    /**
     * Like the other String getters, this gives an empty string when no review time was set, so an
     * unset value shows as blank text rather than null.
     */
    public String getReviewTime() {
        if (reviewTime == null){
            return "";
        }
        return reviewTime;
    }

    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    /**
     * Returns the raw code with no range check, so any int stored through setStatus comes back as
     * it is.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Last of the null-guarded getters: a username set to null reads back as an empty string.
     */
    public String getUsername() {

        if (username == null){
            return "";
        }
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
