/*
 * Callback for the first selection and repeated selection of a tab position.
 */
package com.belvotia.app.widget.tab;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
