package com.belvotia.app.model.lottery;

/**
 * 分享后获取奖品
 */
public class SharePrize {
}
