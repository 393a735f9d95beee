/*
 * Holds four string lists, one each for area, company, breed and category filtering.
 */
package com.belvotia.app.model.online;

import java.util.List;

/**
 * 筛选列表的具体数据
 */
public class FilterOnlineParam {

    public List<String> areaList;
    public List<String> companyList;
    public List<String> breedList;
    public List<String> categoryList;
}
