package com.belvotia.app.model;

import java.util.List;

/**
 * A filter group for InsuranceMoreFilterAdapter. A picked FilterData is tagged with its group's
 * type through setType.
 */
public class InsuranceMoreFilter {

    private String name;
    private String type;
    private List<FilterData> list;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<FilterData> getList() {
        return list;
    }

    public static class FilterData extends BaseFlowBean {

        private String type;

        public void setType(String type) {
            this.type = type;
        }
    }
}
