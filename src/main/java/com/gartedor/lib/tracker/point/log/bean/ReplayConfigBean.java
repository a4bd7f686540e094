/*
 * Holds the replay configuration fetched from the server: two thresholds, three int flags, and
 * string lists for environments, shop ids, response shop ids and a blacklist. Gson fills it from
 * JSON, and it implements Parcelable so it can be passed between Android components. writeToParcel
 * and the Parcel constructor must handle the fields in the same order. The lists start empty
 * rather than null, but the setters and parcel reading can replace them.
 */
package com.gartedor.lib.tracker.point.log.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReplayConfigBean implements Parcelable {

    /**
     * 条数阈值
     */
    private int thresholdCount;
    /**
     * 时长阈值
     */
    private int thresholdTime;
    /**
     * 是否按商户开启回放
     */
    private int openByShopId;
    /**
     * ShopId判定标准
     */
    @SerializedName("responseShouldUseShopId")
    private int responseShouldUseShopId = 0;

    /**
     * Environment strings from the config; it starts empty, so getEnv returns a list when the JSON
     * leaves this field out.
     */
    private ArrayList<String> env = new ArrayList<>();
    /**
     * 开启回放的shopId
     */
    private ArrayList<String> shopIds = new ArrayList<>();

    /**
     * 开启response回放的shopId
     */
    private ArrayList<String> openResponseShopIds = new ArrayList<>();
    /**
     * 黑名单
     */
    private ArrayList<String> blackList = new ArrayList<>();

    public ArrayList<String> getBlackList() { return blackList; }

    public ArrayList<String> getEnv() {
        return env;
    }

    public ArrayList<String> getOpenResponseShopIds() { return openResponseShopIds; }

    public int getResponseShouldUseShopId() {
        return responseShouldUseShopId;
    }

    public ArrayList<String> getShopIds() {
        return shopIds;
    }

    public int getThresholdCount() {
        return thresholdCount;
    }

    public int getThresholdTime() {
        return thresholdTime;
    }

    /**
     * Returns the raw int flag, not a boolean; callers decide which values mean enabled.
     */
    public int isOpenByShopId() {
        return openByShopId;
    }

    /**
     * Stores the given reference as is, so passing null makes getBlackList return null.
     */
    public void setBlackList(ArrayList<String> blackList) { this.blackList = blackList; }

    public void setEnv(ArrayList<String> env) { this.env = env; }

    public void setOpenByShopId(int openByShopId) {
        this.openByShopId = openByShopId;
    }

    public void setOpenResponseShopIds(ArrayList<String> openResponseShopIds) { this.openResponseShopIds = openResponseShopIds; }

    public void setResponseShouldUseShopId(int responseShouldUseShopId) {
        this.responseShouldUseShopId = responseShouldUseShopId;
    }

    public void setShopIds(ArrayList<String> shopIds) { this.shopIds = shopIds; }

    public void setThresholdCount(int thresholdCount) {
        this.thresholdCount = thresholdCount;
    }

    public void setThresholdTime(int thresholdTime) {
        this.thresholdTime = thresholdTime;
    }

    @Override
    public String toString() {
        return "ReplayConfigBean{" +
                "thresholdCount=" + thresholdCount +
                ", thresholdTime=" + thresholdTime +
                ", openByShopId=" + openByShopId +
                ", responseShouldUseShopId=" + responseShouldUseShopId +
                ", env = " + env +
                ", shopIds = " + shopIds +
                ", openResponseShopIds = " + openResponseShopIds +
                ", blackList = " + blackList +
                '}';
    }

    /**
     * With a no-argument constructor, Gson runs the field initializers, so list fields missing
     * from the JSON stay empty instead of null.
     */
    public ReplayConfigBean() {


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is thresholdCount, thresholdTime, env, then the flags and the remaining
        // lists, which differs from declaration order. The Parcel constructor must read in exactly
        // this sequence, or values shift into the wrong fields.
        dest.writeInt(this.thresholdCount);
        dest.writeInt(this.thresholdTime);
        dest.writeList(this.env);
        dest.writeInt(this.openByShopId);
        dest.writeInt(this.responseShouldUseShopId);
        dest.writeList(this.shopIds);
        dest.writeList(this.openResponseShopIds);
        dest.writeList(this.blackList);
    }

    protected ReplayConfigBean(Parcel in) {
        this.thresholdCount = in.readInt();
        this.thresholdTime = in.readInt();
        // readArrayList with a null loader uses the default class loader, which is enough for
        // String elements.
        this.env = in.readArrayList(null);
        this.openByShopId = in.readInt();
        this.responseShouldUseShopId = in.readInt();
        this.shopIds = in.readArrayList(null);
        this.openResponseShopIds = in.readArrayList(null);
        this.blackList = in.readArrayList(null);
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<ReplayConfigBean> CREATOR = new Parcelable.Creator<ReplayConfigBean>() {
        @Override
        public ReplayConfigBean createFromParcel(Parcel source) {
            return new ReplayConfigBean(source);
        }

        @Override
        public ReplayConfigBean[] newArray(int size) {
            return new ReplayConfigBean[size];
        }
    };
}
