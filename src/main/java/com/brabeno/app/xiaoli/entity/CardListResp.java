/*
 * Serializable flat record for one entry in a card list, holding twenty-five string fields. They
 * cover the card's ids, holder and number, barcode, discounts, amounts, points, expiry and
 * timestamps, images, types and category, favourite flag, business address and coupon count. Each
 * field has a plain getter and setter with no checks or conversion, so every value stays text,
 * numbers and flags included. The fields are declared after the accessors, at the end of the
 * class, and toString prints every one of them.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding, removing or retyping a field changes that value, and instances serialized before the
 * change no longer load.
 */
public class CardListResp implements Serializable{
	/**
	 * Puts each value in single quotes after its name; a null field shows as 'null', so cardid
	 * "A1" with nothing else set gives output that begins CardListResp{cardid='A1', tcid='null',
	 * and so on.
	 */
	@Override
	public String toString() {
		return "CardListResp{" +
				"cardid='" + cardid + '\'' +
				", tcid='" + tcid + '\'' +
				", cid='" + cid + '\'' +
				", clientname='" + clientname + '\'' +
				", cardnum='" + cardnum + '\'' +
				", barcodeurl='" + barcodeurl + '\'' +
				", discounts='" + discounts + '\'' +
				", amounts='" + amounts + '\'' +
				", expriationtime='" + expriationtime + '\'' +
				", points='" + points + '\'' +
				", creationtime='" + creationtime + '\'' +
				", bid='" + bid + '\'' +
				", bizmemo='" + bizmemo + '\'' +
				", cardname='" + cardname + '\'' +
				", frontimageurl='" + frontimageurl + '\'' +
				", backimageurl='" + backimageurl + '\'' +
				", cardtypes='" + cardtypes + '\'' +
				", id='" + id + '\'' +
				", updatetimes='" + updatetimes + '\'' +
				", isfav='" + isfav + '\'' +
				", cardtype='" + cardtype + '\'' +
				", extra='" + extra + '\'' +
				", biz_address='" + biz_address + '\'' +
				", card_category='" + card_category + '\'' +
				", coupon_num='" + coupon_num + '\'' +
				'}';
	}

	public String getCardid() {
		return cardid;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public String getTcid() {
		return tcid;
	}

	public void setTcid(String tcid) {
		this.tcid = tcid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getClientname() {
		return clientname;
	}

	public void setClientname(String clientname) {
		this.clientname = clientname;
	}

	public String getCardnum() {
		return cardnum;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

	public String getBarcodeurl() {
		return barcodeurl;
	}

	public void setBarcodeurl(String barcodeurl) {
		this.barcodeurl = barcodeurl;
	}

	public String getDiscounts() {
		return discounts;
	}

	public void setDiscounts(String discounts) {
		this.discounts = discounts;
	}

	public String getAmounts() {
		return amounts;
	}

	public void setAmounts(String amounts) {
		this.amounts = amounts;
	}

	public String getExpriationtime() {
		return expriationtime;
	}

	public void setExpriationtime(String expriationtime) {
		this.expriationtime = expriationtime;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getCreationtime() {
		return creationtime;
	}

	public void setCreationtime(String creationtime) {
		this.creationtime = creationtime;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getBizmemo() {
		return bizmemo;
	}

	public void setBizmemo(String bizmemo) {
		this.bizmemo = bizmemo;
	}

	public String getCardname() {
		return cardname;
	}

	public void setCardname(String cardname) {
		this.cardname = cardname;
	}

	public String getFrontimageurl() {
		return frontimageurl;
	}

	public void setFrontimageurl(String frontimageurl) {
		this.frontimageurl = frontimageurl;
	}

	public String getBackimageurl() {
		return backimageurl;
	}

	public void setBackimageurl(String backimageurl) {
		this.backimageurl = backimageurl;
	}

	public String getCardtypes() {
		return cardtypes;
	}

	public void setCardtypes(String cardtypes) {
		this.cardtypes = cardtypes;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUpdatetimes() {
		return updatetimes;
	}

	public void setUpdatetimes(String updatetimes) {
		this.updatetimes = updatetimes;
	}

	public String getIsfav() {
		return isfav;
	}

	public void setIsfav(String isfav) {
		this.isfav = isfav;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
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

	/**
	 * Coupon count held as text; to total it across a list, parse each value first, since "2" +
	 * "3" concatenates to "23".
	 */
	public String getCoupon_num() {
		return coupon_num;
	}

	public void setCoupon_num(String coupon_num) {
		this.coupon_num = coupon_num;
	}

	/**
	 * Declaration order matches the order toString prints, and toString is written out by hand, so
	 * a new field needs both a line here and its own term there.
	 */
	private String cardid;
	private String tcid;//"",
	private String cid;//"",
	private String clientname;
	private String cardnum;//"",
	private String barcodeurl;//"",
	/**
	 * discounts and amounts are strings with no numeric parsing, so any format or rounding is
	 * whatever value was stored.
	 */
	private String discounts;
	private String amounts;
	private String expriationtime;//"",
	private String points;//"",
	private String creationtime;//"20140228101602",
	private String bid;
	private String bizmemo;//"",
	private String cardname;
	private String frontimageurl;
	private String backimageurl;
	private String cardtypes;//"",
	private String id;//"",
	private String updatetimes;//"",
	/**
	 * A flag held as text, so checks must compare strings rather than test a boolean.
	 */
	private String isfav;//"",
	private String cardtype;//"",
	private String extra;//"",
	private String biz_address;//"",
	/**
	 * Compared as text, so a check for category 1 must match the string "1", not the int 1.
	 */
	private String card_category; // 卡券类别：1-赠券  2-票劵  3-美图
	private String coupon_num;//"",
}
