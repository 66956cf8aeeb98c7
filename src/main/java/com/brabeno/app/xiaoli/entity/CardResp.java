/*
 * Serializable card record that pairs top-level card fields with a CardInfoResp nested under
 * cardinfo and a BusinessInfoResp nested under businessinfo. Most fields are strings; cardnum
 * alone is a primitive int exposed through Integer accessors. Accessors only store and return
 * values, so the top-level cardid, cardname, image URLs, bid and creationtime are independent of
 * the same-named fields inside cardinfo. Keeping the two sets in step is up to the caller, and
 * with no toString override, printing an instance shows Object's default form.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

public class CardResp implements Serializable{

	/**
	 * A fixed UID keeps serialized instances loadable across compatible edits to the class.
	 */
	private static final long serialVersionUID = 4738525140609548248L;

	private String cid;
	private String cardid ;
	private String tcid ;
	private String clientname ;
	/**
	 * Primitive, so an unset value reads as 0 rather than null.
	 */
	private int cardnum ;
	private String barcodeurl ;
	private String discounts ;
	private String amounts;
	private String expriationtime;
	private String points;
	private String creationtime;
	private String bid;
	private String bizmemo ;
	private String cardname ;
	private String frontimageurl;
	private String backimageurl ;
	/**
	 * Nested card details, null until setCardinfo runs; CardInfoResp is itself Serializable, so it
	 * is written out together with this object.
	 */
	private CardInfoResp cardinfo ;
	private BusinessInfoResp businessinfo ;
    
	
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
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
	public String getClientname() {
		return clientname;
	}
	public void setClientname(String clientname) {
		this.clientname = clientname;
	}
	/**
	 * Autoboxes the int, so this never returns null.
	 */
	public Integer getCardnum() {
		return cardnum;
	}
	/**
	 * Unboxes its argument, so passing null throws NullPointerException before any assignment
	 * happens.
	 */
	public void setCardnum(Integer cardnum) {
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
	public CardInfoResp getCardinfo() {
		return cardinfo;
	}
	public void setCardinfo(CardInfoResp cardinfo) {
		this.cardinfo = cardinfo;
	}
	public BusinessInfoResp getBusinessinfo() {
		return businessinfo;
	}
	public void setBusinessinfo(BusinessInfoResp businessinfo) {
		this.businessinfo = businessinfo;
	}
    
	
}
