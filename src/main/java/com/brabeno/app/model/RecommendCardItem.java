/*
 * Describes one recommended card with its merchant, image, flags and amounts, all stored as
 * Strings. The four flag fields have no getters; boolean is-methods read them instead and return
 * true only when the stored text is exactly "1", so "0", null, "true", " 1" or any other text
 * reads as false. The amount and time fields are returned as raw text, so callers parse them and
 * decide whether an amount applies. toString prints every field in declaration order.
 */
package com.brabeno.app.model;

public class RecommendCardItem {
	private String bid;// bid	String	厂商保留字段、商户编号
	private String cardid;// cardid	String	卡id
	private String biz_name;// biz_name	String	品牌名称
	private String biz_address;// biz_address	String	门店地址
	private String card_category;// card_category	String	卡类型，BIRTHDAY_CARD为生日卡
	private String frontimageurl;// frontimageurl	String	卡图片地址
	/**
	 * Stored as text though documented as Integer; it is exposed only through
	 * isCredit_coupon_flag, which turns it into a boolean, so the raw string is never returned.
	 */
	private String credit_coupon_flag;// credit_coupon_flag  Integer  是否为积分兑换券：0为否、1为是
	private String credit_coupon_amount;// credit_coupon_amount	Integer	兑券分值
	private String discount_flag;// discount_flag	Integer	是否为打折券：0为否、1为是
	/**
	 * Raw text; nothing here checks the range or the sentinel described beside it, so whoever sets
	 * or parses it must validate it.
	 */
	private String discount_amount;// discount_amount	Integer	折 扣百分比，0～100（九五折为95），不打折填-2
	private String stored_card_flag; //stored_card_flag	Integer	是否为储值卡：0为否、1为是
	private String stored_card_amount;// stored_card_amount	Integer	储值卡赠送面额，不送时填0
	private String point_card_flag;// point_card_flag	Integer	积分卡：0为否、1为是
	private String point_card_amount;// point_card_amount	Integer	积分卡赠送积分，不送时填0
	private String extra;// extra	String	附加信息、JSON格式字串
	/**
	 * Both timestamps are kept as strings, and comparing them as text gives the wrong order when
	 * their lengths differ ("9" sorts after "10"), so parse them to numbers first.
	 */
	private String creationtime;// creationtime	Integer	创建时间	创建时间Unix
	private String modifiedtime;// modifiedtime	Integer	最近修改时间	最近修改时间Unix
	
	
	@Override
	public String toString() {
		return "RecommendCardItem{" +
				"bid='" + bid + '\'' +
				", cardid='" + cardid + '\'' +
				", biz_name='" + biz_name + '\'' +
				", biz_address='" + biz_address + '\'' +
				", card_category='" + card_category + '\'' +
				", frontimageurl='" + frontimageurl + '\'' +
				", credit_coupon_flag='" + credit_coupon_flag + '\'' +
				", credit_coupon_amount='" + credit_coupon_amount + '\'' +
				", discount_flag='" + discount_flag + '\'' +
				", discount_amount='" + discount_amount + '\'' +
				", stored_card_flag='" + stored_card_flag + '\'' +
				", stored_card_amount='" + stored_card_amount + '\'' +
				", point_card_flag='" + point_card_flag + '\'' +
				", point_card_amount='" + point_card_amount + '\'' +
				", extra='" + extra + '\'' +
				", creationtime='" + creationtime + '\'' +
				", modifiedtime='" + modifiedtime + '\'' +
				'}';
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getCardid() {
		return cardid;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public String getBiz_name() {
		return biz_name;
	}

	public void setBiz_name(String biz_name) {
		this.biz_name = biz_name;
	}

	public String getBiz_address() {
		return biz_address;
	}

	public void setBiz_address(String biz_address) {
		this.biz_address = biz_address;
	}

	public String getCard_category() {
		return card_category;
	}

	public void setCard_category(String card_category) {
		this.card_category = card_category;
	}

	public String getFrontimageurl() {
		return frontimageurl;
	}

	public void setFrontimageurl(String frontimageurl) {
		this.frontimageurl = frontimageurl;
	}

	/**
	 * "1".equals already yields false for null, so the result depends only on the exact text: "1"
	 * gives true, while "01", "1.0" or null give false.
	 */
	public boolean isCredit_coupon_flag() {
		if(credit_coupon_flag!=null&&"1".equals(credit_coupon_flag)){
			return true;
		}
		return false;
	}

	public void setCredit_coupon_flag(String credit_coupon_flag) {
		this.credit_coupon_flag = credit_coupon_flag;
	}

	public String getCredit_coupon_amount() {
		return credit_coupon_amount;
	}

	public void setCredit_coupon_amount(String credit_coupon_amount) {
		this.credit_coupon_amount = credit_coupon_amount;
	}

	/**
	 * Follows the same exact-text rule as isCredit_coupon_flag: only "1" counts as set, and
	 * discount_amount is not consulted.
	 */
	public boolean isDiscount_flag() {
		if(discount_flag!=null&&"1".equals(discount_flag)){
			return true;
		}
		return false;
	}

	public void setDiscount_flag(String discount_flag) {
		this.discount_flag = discount_flag;
	}

	public String getDiscount_amount() {
		return discount_amount;
	}

	public void setDiscount_amount(String discount_amount) {
		this.discount_amount = discount_amount;
	}

	/**
	 * Only the text "1" reads as true; any stored amount, whatever its value, does not turn this
	 * flag on.
	 */
	public boolean isStored_card_flag() {
		if(stored_card_flag!=null&&"1".equals(stored_card_flag)){
			return true;
		}
		return false;
	}

	public void setStored_card_flag(String stored_card_flag) {
		this.stored_card_flag = stored_card_flag;
	}

	public String getStored_card_amount() {
		return stored_card_amount;
	}

	public void setStored_card_amount(String stored_card_amount) {
		this.stored_card_amount = stored_card_amount;
	}

	/**
	 * Follows the same rule; the raw flag string has no getter, so "0" and null both surface as
	 * false.
	 */
	public boolean isPoint_card_flag() {
		if(point_card_flag!=null&&"1".equals(point_card_flag)){
			return true;
		}
		return false;
	}

	public void setPoint_card_flag(String point_card_flag) {
		this.point_card_flag = point_card_flag;
	}

	public String getPoint_card_amount() {
		return point_card_amount;
	}

	public void setPoint_card_amount(String point_card_amount) {
		this.point_card_amount = point_card_amount;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getCreationtime() {
		return creationtime;
	}

	public void setCreationtime(String creationtime) {
		this.creationtime = creationtime;
	}

	public String getModifiedtime() {
		return modifiedtime;
	}

	public void setModifiedtime(String modifiedtime) {
		this.modifiedtime = modifiedtime;
	}

}
