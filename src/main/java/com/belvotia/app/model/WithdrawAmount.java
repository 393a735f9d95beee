/*
 * Pairs a withdrawal rule with a list of payout accounts, both private behind getters and setters.
 * The rule holds the withdrawable and cumulative amounts, a description, and minimum and maximum
 * limits, and nothing here checks any amount against those limits.
 */
package com.belvotia.app.model;

import java.util.List;

public class WithdrawAmount {

    //规则
    private WithdrawalRule withdrawalRule;
    //账号
    private List<PayAccount> withdrawalAccountList;

    public WithdrawalRule getWithdrawalRule() {
        return withdrawalRule;
    }

    public void setWithdrawalRule(WithdrawalRule withdrawalRule) {
        this.withdrawalRule = withdrawalRule;
    }

    /**
     * Returns the stored list itself, which may be null, so changes made through it affect this
     * object.
     */
    public List<PayAccount> getWithdrawalAccountList() {
        return withdrawalAccountList;
    }

    public void setWithdrawalAccountList(List<PayAccount> withdrawalAccountList) {
        this.withdrawalAccountList = withdrawalAccountList;
    }

    /**
     * Inner class, not static, so constructing one directly needs an enclosing instance, as in
     * outer.new WithdrawalRule().
     */
    public class WithdrawalRule{
        //可提现金额
        private float income;
        //累计收益
        private float incomeAll;
        private String withdrawalDescription;
        /**
         * Limits are floats with no validation: min is not checked against max, and the setters
         * accept any value.
         */
        private float minWithdrawalAmount;
        private float maxWithdrawalAmount;

        public float getIncome() {
            return income;
        }

        public void setIncome(float income) {
            this.income = income;
        }

        public float getIncomeAll() {
            return incomeAll;
        }

        public void setIncomeAll(float incomeAll) {
            this.incomeAll = incomeAll;
        }

        public String getWithdrawalDescription() {
            return withdrawalDescription;
        }

        public void setWithdrawalDescription(String withdrawalDescription) {
            this.withdrawalDescription = withdrawalDescription;
        }

        public float getMinWithdrawalAmount() {
            return minWithdrawalAmount;
        }

        public void setMinWithdrawalAmount(float minWithdrawalAmount) {
            this.minWithdrawalAmount = minWithdrawalAmount;
        }

        public float getMaxWithdrawalAmount() {
            return maxWithdrawalAmount;
        }

        public void setMaxWithdrawalAmount(float maxWithdrawalAmount) {
            this.maxWithdrawalAmount = maxWithdrawalAmount;
        }
    }

}
