package com.belvotia.app.model.doctor;

import java.util.List;

/**
 * A doctor's profile (public/getDetail/{doctorId}). title is the name, image the portrait, content HTML;
 * mobile is the chat id and updateBy the doctor's own user id.
 */
public class DoctorDetail {

    private long id;
    private String title;
    private String image;
    private String content;
    private String mobile;
    private int updateBy;
    private List<CategoryListBean> categoryList;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getMobile() {
        return mobile;
    }

    public int getUpdateBy() {
        return updateBy;
    }

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public static class CategoryListBean {

        private String description;

        public String getDescription() {
            return description;
        }
    }
}
