/*
 * Holds the signed WeChat order fields that weixinPay copies into a PayReq. Jackson-style JSON
 * mapping fills them through the public fields and the no-arg constructor. The class is
 * Parcelable, so it can be passed in an Intent or Bundle.
 */
package com.brabeno.app.pay;

import android.os.Parcel;
import android.os.Parcelable;

public class WxResultBean implements Parcelable{
    public String appid;
    public String partnerid;
    public String prepayid;
    public String packag;
    public String nonceStr;
    public String timestamp;
    public String sign;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the same order the Parcel constructor reads them back, prepayid
        // first. Changing one order without the other would put values into the wrong fields.
        dest.writeString(this.prepayid);
        dest.writeString(this.appid);
        dest.writeString(this.partnerid);
        dest.writeString(this.nonceStr);
        dest.writeString(this.timestamp);
        dest.writeString(this.packag);
        dest.writeString(this.sign);
    }
    /**
     * The Parcelable mechanism uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<WxResultBean> CREATOR = new Parcelable.Creator<WxResultBean>() {
        @Override
        public WxResultBean createFromParcel(Parcel source) {
            return new WxResultBean(source);
        }

        @Override
        public WxResultBean[] newArray(int size) {
            return new WxResultBean[size];
        }
    };

    /**
     * An empty constructor lets the bean be created blank and then filled field by field.
     */
    public WxResultBean(){

    }
    protected WxResultBean(Parcel in) {
        this.prepayid = in.readString();
        this.appid = in.readString();
        this.partnerid = in.readString();
        this.nonceStr = in.readString();
        this.timestamp = in.readString();
        this.packag = in.readString();
        this.sign = in.readString();
    }
}
