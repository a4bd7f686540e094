/*
 * Holds one recorded remark answer: a field code, an int type and the chosen or typed value. It is
 * parceled as two strings with an int between them. Every write and read path uses the sequence
 * code, type, value.
 */
package com.ph.lib.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 备注记录
 */
public class RemarkRecordBean implements Parcelable {

    private String code;//信息code
    /**
     * Only stored and parceled here, with no range check. It defaults to 0 when the no-argument
     * constructor is used.
     */
    private int type;
    private String value;//选择项或输入内容

    public RemarkRecordBean(String code, int type, String value) {
        this.code = code;
        this.type = type;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeInt(this.type);
        dest.writeString(this.value);
    }

    /**
     * Refills an existing record in place. It must stay in step with writeToParcel, or each field
     * would be read from another field's slot.
     */
    public void readFromParcel(Parcel source) {
        this.code = source.readString();
        this.type = source.readInt();
        this.value = source.readString();
    }

    /**
     * Leaves code and value null and type 0. A record built this way parcels those nulls as they
     * are.
     */
    public RemarkRecordBean() {
    }

    /**
     * CREATOR uses this to build a record, reading the same three-field sequence as
     * readFromParcel.
     */
    protected RemarkRecordBean(Parcel in) {
        this.code = in.readString();
        this.type = in.readInt();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<RemarkRecordBean> CREATOR = new Parcelable.Creator<RemarkRecordBean>() {
        @Override
        public RemarkRecordBean createFromParcel(Parcel source) {
            return new RemarkRecordBean(source);
        }

        @Override
        public RemarkRecordBean[] newArray(int size) {
            return new RemarkRecordBean[size];
        }
    };
}
