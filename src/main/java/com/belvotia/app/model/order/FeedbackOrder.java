/*
 * Carries feedback for one order: speed and goods scores, both starting at 0, plus per-goods
 * comments with a level and text.
 */
package com.belvotia.app.model.order;

import java.util.List;

/**
 * 反馈订单
 */
public class FeedbackOrder {
    public int speedScore = 0;
    public int goodsScore = 0;
    public long orderId;
    public List<GoodsComment> goodsCommentList;

    public static class GoodsComment {
        public long id;
        public int goodsLevel;
        public String content;
    }
}
