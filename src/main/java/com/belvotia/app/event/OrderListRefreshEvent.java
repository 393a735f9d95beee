/*
 * Marker type with no fields; only its class carries meaning.
 */
package com.belvotia.app.event;

//通知订单列表刷新
public class OrderListRefreshEvent {
    public OrderListRefreshEvent() {
    }
}
