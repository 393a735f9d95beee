/*
 * Carries one lottery prize: either a local one, marked by isLocal and given an int drawableId, or
 * one described by the id, level, name, amount, weight, type and image fields. Nothing ties the
 * flag to the other fields, so callers set and read each one as they choose. Because the class
 * implements Serializable, an instance can be written with Java serialization, for example as a
 * Bundle extra.
 */
package com.belvotia.app.model.lottery;

import java.io.Serializable;

/**
 * 抽奖的奖品
 */
public class LotteryPrize implements Serializable {
    /**
     * 是否本地奖品
     */
    private boolean isLocal;
    /**
     * 本地奖品
     */
    private int drawableId;

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    private int id;
    private int prizeLevel;
    private String prizeName;
    private int prizeAmout;
    private int prizeWeight;
    /**
     * Typed as Object, so it keeps whatever value the setter receives, and readers must cast it.
     */
    private Object prizeWinamout;
    private String prizeType;
    private String prizeImg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrizeLevel() {
        return prizeLevel;
    }

    public void setPrizeLevel(int prizeLevel) {
        this.prizeLevel = prizeLevel;
    }

    public String getPrizeName() {
        // A null name is read back as an empty string, as getPrizeType and getPrizeImg also do.
        // The field itself stays null.
        return prizeName == null ? "" : prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public int getPrizeAmout() {
        return prizeAmout;
    }

    public void setPrizeAmout(int prizeAmout) {
        this.prizeAmout = prizeAmout;
    }

    public int getPrizeWeight() {
        return prizeWeight;
    }

    public void setPrizeWeight(int prizeWeight) {
        this.prizeWeight = prizeWeight;
    }

    public Object getPrizeWinamout() {
        return prizeWinamout;
    }

    public void setPrizeWinamout(Object prizeWinamout) {
        this.prizeWinamout = prizeWinamout;
    }

    public String getPrizeType() {
        return prizeType == null ? "" : prizeType;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    public String getPrizeImg() {
        return prizeImg == null ? "" : prizeImg;
    }

    public void setPrizeImg(String prizeImg) {
        this.prizeImg = prizeImg;
    }
}
