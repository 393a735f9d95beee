package com.belvotia.app.model;

import java.util.List;

/**
 * A titled group of selectable chips (GroupChildAdapter).
 */
public class BaseFlowGroup {

    private String name;
    private List<BaseFlowBean> list;

    public String getName() {
        return name;
    }

    public List<BaseFlowBean> getList() {
        return list;
    }
}
