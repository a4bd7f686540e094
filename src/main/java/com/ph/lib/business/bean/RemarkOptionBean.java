/*
 * Holds one selectable option, an id paired with its display value, and parcels both strings.
 * RemarkBean stores these as its chosen option and its details list.
 */
package com.ph.lib.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RemarkOptionBean implements Parcelable {
    private String id;
    private String optionValue;

    /**
     * Leaves both fields null, unlike the defaults RemarkBean gives its own fields.
     */
    public RemarkOptionBean() {
    }

    public RemarkOptionBean(String id, String optionValue) {
        this.id = id;
        this.optionValue = optionValue;
    }

    public String getId() {
        return id;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id before optionValue. readFromParcel and the Parcel constructor read them back in
     * that same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.optionValue);
    }

    /**
     * Overwrites both fields of an existing option in place, in the same sequence that
     * writeToParcel uses.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.optionValue = source.readString();
    }

    protected RemarkOptionBean(Parcel in) {
        this.id = in.readString();
        this.optionValue = in.readString();
    }

    public static final Parcelable.Creator<RemarkOptionBean> CREATOR = new Parcelable.Creator<RemarkOptionBean>() {
        @Override
        public RemarkOptionBean createFromParcel(Parcel source) {
            return new RemarkOptionBean(source);
        }

        @Override
        public RemarkOptionBean[] newArray(int size) {
            return new RemarkOptionBean[size];
        }
    };
}
