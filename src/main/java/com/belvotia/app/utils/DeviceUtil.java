/*
 * Provides two thin helpers: the screen width taken from ScreenUtils, and opening the soft
 * keyboard on an EditText.
 */
package com.belvotia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Screen and keyboard helpers.
 */
public class DeviceUtil {

    public static int getScreenWidth(Activity activity) {
        return ScreenUtils.getScreenWidth(activity);
    }

    public static void showKeyboard(EditText editText) {
        // Focus comes first because the input method shows the keyboard for the focused view;
        // SHOW_IMPLICIT marks the request as not made explicitly by the user.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
