package com.belvotia.app.model.doctor;

/**
 * A doctor Q&A list item. image, image2 and image3 fill the picture strip in order; an empty
 * value ends it.
 */
public class OnlineDoctorArticle {

    private long id;
    private String title;
    private String avatar;
    private String createByName;
    private String createTime;
    private int readNumber;
    private String image;
    private String image2;
    private String image3;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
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

    public int getReadNumber() {
        return readNumber;
    }

    public String getImage() {
        return image;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }
}
