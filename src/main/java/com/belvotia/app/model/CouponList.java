package com.belvotia.app.model;

/**
 *
 * 优惠券
 */

public class CouponList {
}
