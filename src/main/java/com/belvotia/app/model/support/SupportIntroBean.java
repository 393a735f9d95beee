package com.belvotia.app.model.support;

/**
 * A supplier's profile (tradeInfo/getInfo?userId=). title is the company name, image its logo,
 * content HTML, source the company mobile (chat id).
 */
public class SupportIntroBean {

    private String title;
    private String image;
    private String content;
    private String source;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }
}
