/*
 * Holds one delivery address and carries it between Android components as a Parcelable. Its values
 * come from server replies or from the setters below. writeToParcel and the Parcel constructor
 * handle the eight fields in one fixed order, because a Parcel stores values by position, not by
 * name. CREATOR is what the platform calls to rebuild the object from a Parcel.
 */
package com.belvotia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipping (or prize-delivery) address: address/list, address/default and the address/save
 * body. A null id means the user has no saved address yet. Passed back as the "address" extra.
 */
public class CustomAddress implements Parcelable {

    /**
     * A boxed Long rather than a long, so an address that has no id yet can hold null instead of
     * 0.
     */
    private Long id;
    /**
     * This field has a setter but no getter here, yet it is still written to and read from the
     * parcel.
     */
    private int isDefault;
    private String userName;
    private String telNumber;
    private String provinceName;
    private String cityName;
    private String countyName;
    private String detailInfo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used instead of writeLong because id may be null. It writes a type tag
        // before the value, so the reader must use readValue to match.
        dest.writeValue(this.id);
        dest.writeInt(this.isDefault);
        dest.writeString(this.userName);
        dest.writeString(this.telNumber);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.countyName);
        dest.writeString(this.detailInfo);
    }

    /**
     * The no-argument constructor gives an empty address that the setters then fill in, for
     * example before it is saved.
     */
    public CustomAddress() {
    }

    protected CustomAddress(Parcel in) {
        // readValue returns an Object, hence the cast. A null that was written comes back as null,
        // so an unsaved address stays unsaved after the round trip.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.isDefault = in.readInt();
        this.userName = in.readString();
        this.telNumber = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.countyName = in.readString();
        this.detailInfo = in.readString();
    }

    public static final Parcelable.Creator<CustomAddress> CREATOR = new Parcelable.Creator<CustomAddress>() {
        @Override
        public CustomAddress createFromParcel(Parcel source) {
            return new CustomAddress(source);
        }

        @Override
        public CustomAddress[] newArray(int size) {
            return new CustomAddress[size];
        }
    };
}
