package com.belvotia.app.model;

/**
 * A sub-menu (tab) from cms/getMenuList, video/getMenuList or tradeInfo/getMenuList.
 */
public class MainMenu {

    private long menuId;
    private String menuName;

    public long getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }
}
