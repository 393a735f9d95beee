/*
 * Holds five float values that Gson fills from a JSON string. objectFromData builds a new Gson on
 * each call and maps JSON keys onto fields with the same names, and any field missing from the
 * JSON stays 0.
 */
package com.belvotia.app.model;

import com.google.gson.Gson;

public class AccountAmount {
    /**
     * incomeAll : 0
     * vouchersAll : 0
     * income : 0
     * vouchers : 0
     */

    private float incomeAll;
    private float vouchersAll;
    private float income;
    private float vouchers;
    /**
     * Not listed in the sample block above, but filled from JSON the same way as the other fields.
     */
    private float minWithdrawalAmount;

    public static AccountAmount objectFromData(String str) {

        // Malformed JSON throws JsonSyntaxException, and null or empty input returns null.
        return new Gson().fromJson(str, AccountAmount.class);
    }

    public float getIncome() {
        return this.income;
    }

    public void setIncome(float income) {
        this.income = income;
    }

    public float getIncomeAll() {
        return this.incomeAll;
    }

    public void setIncomeAll(float incomeAll) {
        this.incomeAll = incomeAll;
    }

    public float getVouchers() {
        return this.vouchers;
    }

    public void setVouchers(float vouchers) {
        this.vouchers = vouchers;
    }

    public float getVouchersAll() {
        return this.vouchersAll;
    }

    public void setVouchersAll(float vouchersAll) {
        this.vouchersAll = vouchersAll;
    }

    public float getMinWithdrawalAmount() {
        return minWithdrawalAmount;
    }

    public void setMinWithdrawalAmount(float minWithdrawalAmount) {
        this.minWithdrawalAmount = minWithdrawalAmount;
    }
}
