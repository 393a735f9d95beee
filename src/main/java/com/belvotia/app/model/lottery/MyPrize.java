/*
 * Holds one prize a user has won: the user's name and mobile, the prize's id, level and name, a
 * createtime long, a courier number, a state string and a sending address. objectFromData builds
 * an instance from JSON. Every String getter except getCourierNumber turns null into an empty
 * string.
 */
package com.belvotia.app.model.lottery;

import com.google.gson.Gson;

/**
 * 我的奖品
 */
public class MyPrize {


    /**
     * id : 6
     * user_id : 3
     * prize_id : 4
     * prize_level : 3
     * prize_name : 非一般的星星
     * createtime : 1563955247000
     * courier_number : 333333
     * updatetime : null
     * state : -1
     */

    private int id;
    private int userId;
    private String userName;
    private String userMobile;
    private int prizeId;
    private int prizeLevel;
    private String prizeName;
    private long createtime;
    private String courierNumber;
    /**
     * Untyped, so Gson fills it with whatever JSON value arrives for that key, including null.
     */
    private Object updatetime;
    private String state;
    private String sendAddress;


    /**
     * A new default Gson matches JSON keys to field names exactly, so the keys must be userId,
     * prizeLevel, courierNumber and so on. A missing key leaves its field at 0 or null, and a null
     * argument returns null.
     */
    public static MyPrize objectFromData(String str) {

        return new Gson().fromJson(str, MyPrize.class);
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile == null ? "" : userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public int getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
    }

    public int getPrizeLevel() {
        return prizeLevel;
    }

    public void setPrizeLevel(int prizeLevel) {
        this.prizeLevel = prizeLevel;
    }

    public String getPrizeName() {
        return prizeName == null ? "" : prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    /**
     * Unlike the other String getters here, this one returns the field as stored, so it can be
     * null.
     */
    public String getCourierNumber() {
        return courierNumber;
    }

    public void setCourierNumber(String courierNumber) {
        this.courierNumber = courierNumber;
    }

    public Object getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Object updatetime) {
        this.updatetime = updatetime;
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSendAddress() {
        return sendAddress == null ? "" : sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }
}
