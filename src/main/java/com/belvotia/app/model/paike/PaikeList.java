/*
 * Holds one voting entry and lets it pass between Android components as a Parcel. The entry has a
 * title, an id, an image, a video URL, an author, a vote total, a number and a ranking.
 * writeToParcel and the Parcel constructor move the same eight values in the same order, and
 * CREATOR calls that constructor.
 */
package com.belvotia.app.model.paike;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 平台菜品投票
 */
public class PaikeList implements Parcelable {

    public String title;
    public String vid;
    public String img;
    public String videoUrl;
    public int voteTotal;
    public String author;
    public int number;
    public int ranking;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // vid goes first, before title, which differs from the field declarations. The constructor
        // reads in this same order, and the two must change together.
        dest.writeString(this.vid);
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.videoUrl);
        dest.writeInt(this.voteTotal);
        dest.writeString(this.author);
        dest.writeInt(this.number);
        dest.writeInt(this.ranking);
    }

    public PaikeList() {
    }

    protected PaikeList(Parcel in) {
        this.vid = in.readString();
        this.title = in.readString();
        this.img = in.readString();
        this.videoUrl = in.readString();
        this.voteTotal = in.readInt();
        this.author = in.readString();
        this.number = in.readInt();
        this.ranking = in.readInt();
    }

    public static final Parcelable.Creator<PaikeList> CREATOR = new Parcelable.Creator<PaikeList>() {
        @Override
        public PaikeList createFromParcel(Parcel source) {
            return new PaikeList(source);
        }

        @Override
        public PaikeList[] newArray(int size) {
            return new PaikeList[size];
        }
    };
}
