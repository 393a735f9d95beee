package com.belvotia.app.model.online;

/**
 * In the sample, remark gives the unit for fieldValue, e.g. 30 with remark 斤.
 */
public class OnlineMatureForm {

    /**
     * remark : 斤
     * isDelete : false
     * id : 1
     * fieldValue : 30
     * fieldType : 1
     * fieldName : 亩产量
     */

    public String remark;
    public boolean isDelete;
    public long id;
    /**
     * 字段值
     */
    public String fieldValue;
    public String fieldType;
    /**
     * 字段Name
     */
    public String fieldName;
}
