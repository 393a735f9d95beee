/*
 * Parses a JSON response with Gson into a notice string and a list of doctor entries, each holding
 * a long id, a name and a portrait URL. Gson fills the private fields by reflection, matching keys
 * to field names. Each class has a static objectFromData factory plus plain getters and setters,
 * and no getter guards against null.
 */
package com.belvotia.app.model.doctor;

import com.google.gson.Gson;

import java.util.List;

public class OnlineDoctorData {

    private String noticfaction;
    private List<DoctorListBean> doctorList;

    /**
     * Builds a new Gson on each call and maps keys to field names, so the JSON key must be spelled
     * noticfaction to fill that field; malformed input throws JsonSyntaxException.
     */
    public static OnlineDoctorData objectFromData(String str) {

        return new Gson().fromJson(str, OnlineDoctorData.class);
    }

    public String getNoticfaction() {
        return noticfaction;
    }

    public void setNoticfaction(String noticfaction) {
        this.noticfaction = noticfaction;
    }

    public List<DoctorListBean> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<DoctorListBean> doctorList) {
        this.doctorList = doctorList;
    }

    public static class DoctorListBean {

        private long doctorId;
        private String doctorName;
        private String doctorPortraitUrl;

        /**
         * Same parsing for a single doctor entry on its own.
         */
        public static DoctorListBean objectFromData(String str) {

            return new Gson().fromJson(str, DoctorListBean.class);
        }

        public long getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(long doctorId) {
            this.doctorId = doctorId;
        }

        public String getDoctorPortraitUrl() {
            return doctorPortraitUrl;
        }

        public void setDoctorPortraitUrl(String doctorPortraitUrl) {
            this.doctorPortraitUrl = doctorPortraitUrl;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }
    }
}
