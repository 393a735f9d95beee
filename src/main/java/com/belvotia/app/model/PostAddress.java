/*
 * Wraps the list of contributions from the server. Each Bean is a flat record of public fields
 * that can be parcelled to a detail screen. Bean writes a long id followed by seven strings in one
 * fixed order, so the writer and the reader must always be changed together.
 */
package com.belvotia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of contribute/list: the user's contributions (投稿).
 */
public class PostAddress {

    /**
     * There is no initializer, so this stays null until something assigns it.
     */
    public List<Bean> content;

    /**
     * One contribution. Passed to SubmitArticleDetailActivity as the "data" extra.
     */
    public static class Bean implements Parcelable {

        public long id;
        public String contributeTitle;
        public String name;
        public String phoneNumber;
        public String email;
        public String address;
        public String postCode;
        public String statusName;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // id is a primitive long, so writeLong is enough. It cannot be null and defaults to 0.
            dest.writeLong(this.id);
            dest.writeString(this.contributeTitle);
            dest.writeString(this.name);
            dest.writeString(this.phoneNumber);
            dest.writeString(this.email);
            dest.writeString(this.address);
            dest.writeString(this.postCode);
            dest.writeString(this.statusName);
        }

        public Bean() {
        }

        /**
         * Reads back in exactly the order writeToParcel wrote. A field added on only one side
         * would shift every string after it into the wrong member.
         */
        protected Bean(Parcel in) {
            this.id = in.readLong();
            this.contributeTitle = in.readString();
            this.name = in.readString();
            this.phoneNumber = in.readString();
            this.email = in.readString();
            this.address = in.readString();
            this.postCode = in.readString();
            this.statusName = in.readString();
        }

        public static final Parcelable.Creator<Bean> CREATOR = new Parcelable.Creator<Bean>() {
            @Override
            public Bean createFromParcel(Parcel source) {
                return new Bean(source);
            }

            @Override
            public Bean[] newArray(int size) {
                return new Bean[size];
            }
        };
    }
}
