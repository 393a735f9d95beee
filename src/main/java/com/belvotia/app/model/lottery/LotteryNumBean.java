package com.belvotia.app.model.lottery;

/**
 * Reply of prize/getDrawPrizeCount: draws used and draws allowed.
 */
public class LotteryNumBean {

    public int usedCount;
    public int totalCount;
}
