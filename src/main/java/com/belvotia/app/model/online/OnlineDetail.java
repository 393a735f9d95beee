/*
 * Describes one project's detail in three parts: an ExpoBean with the project's own fields and
 * form entries, a growList of strings, and log entries grouped by string key into lists of
 * LoginGroupBean. All fields are public and unchecked, so any list or map is null when the source
 * leaves it out.
 */
package com.belvotia.app.model.online;

import java.util.HashMap;
import java.util.List;

/**
 * 模型详情
 */
public class OnlineDetail {

    public ExpoBean expo;
    public List<String> growList;
    /**
     * A key that is absent from the map has no entries, and HashMap.get returns null for it rather
     * than an empty list.
     */
    public HashMap<String, List<LoginGroupBean>> logGroupList;

    /**
     * The paths, names and status are plain strings and the times are longs; nothing here parses
     * or checks them.
     */
    public static class ExpoBean {

        public String createAdminUserName;
        public List<ExpoProjectFormsBean> expoProjectForms;
        public String logPic2Path;
        public String logPic1Path;
        public String logVideoFirstFramePath;
        public String growStatus;
        public boolean isEdit;
        public long id;
        public long sowTime;
        public String breed;
        public String area;
        public String category;
        public String name;
        public String createCompany;
        public long createAdminUserId;
        public long createTime;

        public static class ExpoProjectFormsBean {
            /**
             * isDelete : false
             * id : 0
             * expoProjectId : 0
             * fieldType : 1
             * fieldValue : 果蔬保鲜专用
             * fieldName : 种植特点
             * remark :
             */

            public boolean isDelete;
            public long id;
            public long expoProjectId;
            public String fieldType;
            public String fieldValue;
            public String fieldName;
            public String remark;
        }
    }

    public static class LoginGroupBean {

        /**
         * Typed as Object, unlike the typed list in ExpoBean, so the value stays untyped and
         * readers must cast it.
         */
        public Object expoProjectForms;
        public String growStatusName;
        public String createUserName;
        public String pic5;
        public String pic4;
        public String pic3;
        public String pic2;
        public String pic1;
        public String temperature;
        public String weather;
        public long createTime;
        public String video1;
        public long createUserId;
        public long expoProjectId;
        public long id;
        public int growStatus;
        public String expoProjectName;
    }
}
