package com.belvotia.app.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入: digits with at most one point and at most 2 decimals. A leading point becomes "0.".
 */
public class MoneyValueFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String insert = source.subSequence(start, end).toString();
        String result = dest.subSequence(0, dstart) + insert + dest.subSequence(dend, dest.length());
        if (result.matches("\\d*(\\.\\d{0," + DECIMAL_DIGITS + "})?")) {
            if (insert.startsWith(".") && dstart == 0) {
                return "0" + insert;
            }
            return null;
        }
        // Reject the edit: keep what was there.
        return dest.subSequence(dstart, dend);
    }
}
