package com.belvotia.app.model.online;

/**
 * expoProjectId is a String, so Gson reads a numeric value such as 0 as "0".
 */
public class CreateMatureForm {

    /**
     * id : 0
     * expoProjectId : 0
     * fieldValue : 测试修改
     * fieldName : 经销商
     */

    public long id;
    public String expoProjectId;
    public String fieldValue;
    public String fieldName;
}
