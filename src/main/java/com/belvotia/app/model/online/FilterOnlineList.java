/*
 * Groups one filter's name and key with its list of string entries.
 */
package com.belvotia.app.model.online;

import java.util.List;

/**
 * 进行筛选展示的列表
 */
public class FilterOnlineList {

    public String name;
    public String key;
    /**
     * 名称列表
     */
    public List<String> list;
}
