package com.belvotia.app.utils;

import java.util.regex.Pattern;

/**
 * Input patterns.
 */
public class MatchUtil {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean matchPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
