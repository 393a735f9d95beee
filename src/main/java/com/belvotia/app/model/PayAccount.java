package com.belvotia.app.model;

/**
 * A withdrawal account in WithdrawAmount.withdrawalAccountList. No code reads its members.
 */
public class PayAccount {
}
