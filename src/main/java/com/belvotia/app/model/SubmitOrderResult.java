/*
 * Carries one String, prepay, from an order submission, with no logic.
 */
package com.belvotia.app.model;

public class SubmitOrderResult {

    public String prepay;
}
