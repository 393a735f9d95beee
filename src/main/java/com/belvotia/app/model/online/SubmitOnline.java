/*
 * Collects one progress submission (status, weather, temperature, up to five picture strings, one
 * video string and a list of CreateMatureForm entries) so that it can pass between Android
 * components as a Parcelable. A Parcel carries no field names, so writeToParcel and the Parcel
 * constructor must visit the fields in the same order and with matching types. CREATOR is the hook
 * Android uses to rebuild an instance through that constructor.
 */
package com.belvotia.app.model.online;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交上传进度
 */
public class SubmitOnline implements Parcelable {

    /**
     * expoProjectId : string
     * expoProjectForms : [{"id":0,"expoProjectId":0,"fieldValue":"string","fieldName":"string"}]
     * growStatus : 0
     * growStatusName : string
     * weather : string
     * temperature : string
     * pic1 : string
     * pic2 : string
     * pic3 : string
     * pic4 : string
     * pic5 : string
     * video1 : string
     */

    public String expoProjectId;
    public long growStatus;
    public String growStatusName;
    public String weather;
    public String temperature;
    public String pic1;
    public String pic2;
    public String pic3;
    public String pic4;
    public String pic5;
    public String video1;
    public List<CreateMatureForm> expoProjectForms;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in SubmitOnline(Parcel). A new field must go at
        // the same position on both sides.
        dest.writeString(this.expoProjectId);
        // growStatus is a long, so it is written with writeLong and must be read with readLong. A
        // width mismatch would shift every later read.
        dest.writeLong(this.growStatus);
        dest.writeString(this.growStatusName);
        dest.writeString(this.weather);
        dest.writeString(this.temperature);
        dest.writeString(this.pic1);
        dest.writeString(this.pic2);
        dest.writeString(this.pic3);
        dest.writeString(this.pic4);
        dest.writeString(this.pic5);
        dest.writeString(this.video1);
        dest.writeList(this.expoProjectForms);
    }

    public SubmitOnline() {
    }

    protected SubmitOnline(Parcel in) {
        this.expoProjectId = in.readString();
        this.growStatus = in.readLong();
        this.growStatusName = in.readString();
        this.weather = in.readString();
        this.temperature = in.readString();
        this.pic1 = in.readString();
        this.pic2 = in.readString();
        this.pic3 = in.readString();
        this.pic4 = in.readString();
        this.pic5 = in.readString();
        this.video1 = in.readString();
        // readList appends into an existing list, so a fresh ArrayList is made first. This leaves
        // the field non-null even when a null list was written.
        this.expoProjectForms = new ArrayList<>();
        in.readList(this.expoProjectForms, CreateMatureForm.class.getClassLoader());
    }

    public static final Parcelable.Creator<SubmitOnline> CREATOR = new Parcelable.Creator<SubmitOnline>() {
        @Override
        public SubmitOnline createFromParcel(Parcel source) {
            return new SubmitOnline(source);
        }

        @Override
        public SubmitOnline[] newArray(int size) {
            return new SubmitOnline[size];
        }
    };
}
