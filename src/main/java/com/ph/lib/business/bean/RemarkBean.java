/*
 * Holds one remark field's definition and its entered data, including selected option, option list
 * and images, and flattens it into an Android Parcel. The no-argument constructor gives non-null
 * defaults, while the Parcel paths may restore nulls. writeToParcel, readFromParcel and the Parcel
 * constructor read and write the fields in one fixed sequence, so a change to one of them must be
 * mirrored in the other two. The display name is read through two getters, one raw and one with a
 * "|" prefix.
 */
package com.ph.lib.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class RemarkBean implements Parcelable {

    private String id;
    private int dataType;
    private String reportRemarkCode;
    private String reportRemarkName;
    private int required;// 是否必填
    private int enableStatus;// 是否启用
    private String prepNo;
    private String remark;
    private int useType;
    private int display;
    /**
     * Single chosen option. It starts as null, is parceled through writeParcelable, and comes back
     * null when it was written as null.
     */
    private RemarkOptionBean option;
    /**
     * Option choices as a list. imageList and localImageList below hold remote image strings and
     * locally picked media.
     */
    private ArrayList<RemarkOptionBean> details;

    private ArrayList<String> imageList;
    private ArrayList<LocalMedia> localImageList;

    /**
     * Gives a fresh bean empty strings and empty lists, so its getters do not return null until a
     * setter or a parcel read puts null in. The flags start at required 1 and enableStatus 1,
     * useType starts at -1, and display starts at 0.
     */
    public RemarkBean() {
        option = null;
        details = new ArrayList<>();
        id = "";
        dataType = 1;
        reportRemarkCode = "";
        reportRemarkName = "";
        required = 1;
        enableStatus = 1;
        prepNo = "";
        remark = "";
        useType = -1;
        display = 0;
        imageList = new ArrayList<>();
        localImageList = new ArrayList<>();
    }

    public int getDataType() {
        return dataType;
    }

    public ArrayList<RemarkOptionBean> getDetails() {
        return details;
    }

    public int getDisplay() {
        return display;
    }

    public int getEnableStatus() {
        return enableStatus;
    }

    public String getId() {
        return id;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public ArrayList<LocalMedia> getLocalImageList() {
        return localImageList;
    }

    public RemarkOptionBean getOption() {
        return option;
    }

    public String getPrepNo() {
        return prepNo;
    }

    /**
     * Returns the stored name as is. getReportRemarkName adds a prefix to it.
     */
    public String getRealReportRemarkName() {
        return reportRemarkName;
    }

    public String getRemark() {
        return remark;
    }

    public String getReportRemarkCode() {
        return reportRemarkCode;
    }

    /**
     * Prepends "|" by string concatenation: a stored name of "Color" gives "|Color", an empty name
     * gives "|", and a null name gives "|null".
     */
    public String getReportRemarkName() {
        return "|" + reportRemarkName;
    }

    public int getRequired() {
        return required;
    }

    public int getUseType() {
        return useType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show
     * through getDetails. The same holds for the image list setters.
     */
    public void setDetails(ArrayList<RemarkOptionBean> details) {
        this.details = details;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setEnableStatus(int enableStatus) {
        this.enableStatus = enableStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public void setLocalImageList(ArrayList<LocalMedia> localImageList) {
        this.localImageList = localImageList;
    }

    public void setOption(RemarkOptionBean option) {
        this.option = option;
    }

    public void setPrepNo(String prepNo) {
        this.prepNo = prepNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReportRemarkCode(String reportRemarkCode) {
        this.reportRemarkCode = reportRemarkCode;
    }

    public void setReportRemarkName(String reportRemarkName) {
        this.reportRemarkName = reportRemarkName;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence: the ten scalar fields first, then option, details,
     * imageList and localImageList. Both readers below depend on this exact sequence. A list that
     * is null here is read back as null, not as an empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.dataType);
        dest.writeString(this.reportRemarkCode);
        dest.writeString(this.reportRemarkName);
        dest.writeInt(this.required);
        dest.writeInt(this.enableStatus);
        dest.writeString(this.prepNo);
        dest.writeString(this.remark);
        dest.writeInt(this.useType);
        dest.writeInt(this.display);
        dest.writeParcelable(this.option, flags);
        dest.writeTypedList(this.details);
        dest.writeStringList(this.imageList);
        dest.writeTypedList(this.localImageList);
    }

    /**
     * Refills an existing bean in place, using the same sequence as writeToParcel. The three lists
     * are replaced with newly created ones rather than cleared.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.dataType = source.readInt();
        this.reportRemarkCode = source.readString();
        this.reportRemarkName = source.readString();
        this.required = source.readInt();
        this.enableStatus = source.readInt();
        this.prepNo = source.readString();
        this.remark = source.readString();
        this.useType = source.readInt();
        this.display = source.readInt();
        this.option = source.readParcelable(RemarkOptionBean.class.getClassLoader());
        this.details = source.createTypedArrayList(RemarkOptionBean.CREATOR);
        this.imageList = source.createStringArrayList();
        this.localImageList = source.createTypedArrayList(LocalMedia.CREATOR);
    }

    /**
     * Repeats the read sequence of readFromParcel step for step. CREATOR calls it to build beans
     * from a Parcel.
     */
    protected RemarkBean(Parcel in) {
        this.id = in.readString();
        this.dataType = in.readInt();
        this.reportRemarkCode = in.readString();
        this.reportRemarkName = in.readString();
        this.required = in.readInt();
        this.enableStatus = in.readInt();
        this.prepNo = in.readString();
        this.remark = in.readString();
        this.useType = in.readInt();
        this.display = in.readInt();
        this.option = in.readParcelable(RemarkOptionBean.class.getClassLoader());
        this.details = in.createTypedArrayList(RemarkOptionBean.CREATOR);
        this.imageList = in.createStringArrayList();
        this.localImageList = in.createTypedArrayList(LocalMedia.CREATOR);
    }

    /**
     * Gives the platform a way to rebuild single beans and to size arrays of them. Lists of
     * RemarkBean read with createTypedArrayList rely on it.
     */
    public static final Parcelable.Creator<RemarkBean> CREATOR = new Parcelable.Creator<RemarkBean>() {
        @Override
        public RemarkBean createFromParcel(Parcel source) {
            return new RemarkBean(source);
        }

        @Override
        public RemarkBean[] newArray(int size) {
            return new RemarkBean[size];
        }
    };
}
