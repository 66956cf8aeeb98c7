/*
 * Bundles the details of one payment request as public fields: goods name and description, fees,
 * quantity, payment channel code, energy type, score, and optional company and device ids. It
 * implements Parcelable so an instance can be put in an Intent or Bundle and rebuilt on the other
 * side.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayInfoBean implements Parcelable{
	/**商品名称*/
	public String goodsName;
	/**商品简要描述*/
	public String goodsDesc;
	/**单价(单品购买此项为交易单价，套餐购买此项为图书价格)*/
	public double singleFee;
	/**购买商品数量*/
	public int goodsCount;
	/**套餐购买时使用此项，表示商品总金额*/
	public double totalFee;
	/**支付方式    1微信 2支付宝*/
	public int payType;
	/**可选，燃料套餐支付此项表示物业公司id*/
	public String companyId;
	/**可选，燃料套餐支付此项表示设备号(电表、水表、燃气表) */
	public String deviceNum;
	/**1,电费\2,水费\3燃气费 */
	public int energyType;
	/**不需要通过支付宝交易的金额*/
	public int score;
	public PayInfoBean() {
	}

	/**
	 * Returns 0 because writeToParcel writes no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the fields in one fixed order that the Parcel constructor reads back with matching
	 * types. Any field that is added, removed or reordered must change in both places, or every
	 * later field is read from the wrong position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.goodsName);
		dest.writeString(this.goodsDesc);
		dest.writeDouble(this.singleFee);
		dest.writeInt(this.goodsCount);
		dest.writeDouble(this.totalFee);
		dest.writeInt(this.payType);
		dest.writeString(this.companyId);
		dest.writeString(this.deviceNum);
		dest.writeInt(this.energyType);
		dest.writeInt(this.score);
	}

	protected PayInfoBean(Parcel in) {
		this.goodsName = in.readString();
		this.goodsDesc = in.readString();
		this.singleFee = in.readDouble();
		this.goodsCount = in.readInt();
		this.totalFee = in.readDouble();
		this.payType = in.readInt();
		this.companyId = in.readString();
		this.deviceNum = in.readString();
		this.energyType = in.readInt();
		this.score = in.readInt();
	}

	/**
	 * Android finds this static field by name when unparceling; createFromParcel hands the Parcel
	 * to the protected constructor.
	 */
	public static final Creator<PayInfoBean> CREATOR = new Creator<PayInfoBean>() {
		@Override
		public PayInfoBean createFromParcel(Parcel source) {
			return new PayInfoBean(source);
		}

		@Override
		public PayInfoBean[] newArray(int size) {
			return new PayInfoBean[size];
		}
	};
}
