/*
 * Carries one notice's title and HTML body between screens as a Parcelable. writeToParcel and the
 * Parcel constructor handle the two strings in the same order, title first and then context.
 */
package com.belvotia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One notice (notice/list). context is the HTML body. Passed to NoticeDetailActivity as the
 * "data" extra.
 */
public class NoticeList implements Parcelable {

    private String title;
    private String context;

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor below. If it were swapped, the body would be read
        // into the title and the title into the body.
        dest.writeString(this.title);
        dest.writeString(this.context);
    }

    public NoticeList() {
    }

    protected NoticeList(Parcel in) {
        this.title = in.readString();
        this.context = in.readString();
    }

    public static final Parcelable.Creator<NoticeList> CREATOR = new Parcelable.Creator<NoticeList>() {
        @Override
        public NoticeList createFromParcel(Parcel source) {
            return new NoticeList(source);
        }

        @Override
        public NoticeList[] newArray(int size) {
            return new NoticeList[size];
        }
    };
}
