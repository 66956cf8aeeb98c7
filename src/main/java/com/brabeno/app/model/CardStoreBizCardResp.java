/*
 * Holds one card record as eight string fields: names, ids, front and back image URLs, a deletion
 * flag and two timestamps. The accessors read and write the fields unchanged, and toString renders
 * every field for logging.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CardStoreBizCardResp implements Serializable{


    /**
     * A fixed serialVersionUID keeps serialized forms readable across builds while field changes
     * stay compatible; changing this number makes previously serialized instances fail to read
     * back.
     */
    private static final long serialVersionUID = 1536164856540528910L;

    private String cardname;
    private String cardid;
    private String frontimageurl;
    /**
     * isdeleted is text, not a boolean, so callers must compare strings, and a null value stays
     * distinct from any flag text.
     */
    private String isdeleted;
    private String backimageurl;
    private String bid;
    /**
     * Both times are strings, so their format comes from the source unchanged and nothing here
     * parses them.
     */
    private String modifiedtime;
    private String creationtime;

    /**
     * Each value is wrapped in single quotes by string concatenation, so a null field prints as
     * cardname='null' and looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "CardStoreBizCardResp{" +
                "cardname='" + cardname + '\'' +
                ", cardid='" + cardid + '\'' +
                ", frontimageurl='" + frontimageurl + '\'' +
                ", isdeleted='" + isdeleted + '\'' +
                ", backimageurl='" + backimageurl + '\'' +
                ", bid='" + bid + '\'' +
                ", modifiedtime='" + modifiedtime + '\'' +
                ", creationtime='" + creationtime + '\'' +
                '}';
    }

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
