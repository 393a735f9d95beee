package com.belvotia.app.widget.setting;

/**
 * Margins of one SettingView row, in px; SettingView copies them into the row's LayoutParams.
 */
public class Margin {
    public int topMargin;
    public int bottomMargin;
    public int leftMargin;
    public int rightMargin;

    public Margin(int topMargin, int bottomMargin) {
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
    }
}
