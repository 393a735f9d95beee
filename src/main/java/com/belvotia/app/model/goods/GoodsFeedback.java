/*
 * Five public fields: content text, an int goodsLevel, a createDate string, a name and an avatar.
 */
package com.belvotia.app.model.goods;

public class GoodsFeedback {
    public String content;
    public int goodsLevel;
    public String createDate;
    public String name;
    public String avatar;
}
