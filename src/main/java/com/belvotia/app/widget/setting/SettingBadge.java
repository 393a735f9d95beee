/*
 * Carries no state; SettingView only checks whether an item's badge is null.
 */
package com.belvotia.app.widget.setting;

public class SettingBadge {
}
