/*
 * Serializable holder for one card's name, id, front and back image URLs, deleted flag, bid and
 * creation and modification stamps, all kept as strings with paired getters and setters. CardResp
 * nests one of these as its cardinfo.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

public class CardInfoResp implements Serializable{
	/**
	 * A fixed UID keeps serialized instances loadable across compatible edits to the class.
	 */
	private static final long serialVersionUID = 3764679127770331102L;
	// card info
    private String cardname;
	private String cardid;
    private String frontimageurl;
    /**
     * Kept as text, so callers must compare it against a string rather than test a boolean.
     */
    private String isdeleted ; //"false",
    private String backimageurl;
    private String bid ;
    /**
     * Both stamps are stored as plain strings and nothing here parses them, so ordering or
     * arithmetic needs the caller to convert them first.
     */
    private String modifiedtime ;//"20140220144455",
    private String creationtime ;//"20140220144455"
	public String getCardname() {
		return cardname;
	}
	public void setCardname(String cardname) {
		this.cardname = cardname;
	}
	public String getCardid() {
		return cardid;
	}
	public void setCardid(String cardid) {
		this.cardid = cardid;
	}
	public String getFrontimageurl() {
		return frontimageurl;
	}
	public void setFrontimageurl(String frontimageurl) {
		this.frontimageurl = frontimageurl;
	}
	public String getIsdeleted() {
		return isdeleted;
	}
	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}
	public String getBackimageurl() {
		return backimageurl;
	}
	public void setBackimageurl(String backimageurl) {
		this.backimageurl = backimageurl;
	}
	public String getBid() {
		return bid;
	}
	public void setBid(String bid) {
		this.bid = bid;
	}
	public String getModifiedtime() {
		return modifiedtime;
	}
	public void setModifiedtime(String modifiedtime) {
		this.modifiedtime = modifiedtime;
	}
	public String getCreationtime() {
		return creationtime;
	}
	public void setCreationtime(String creationtime) {
		this.creationtime = creationtime;
	}
}
