/*
 * Serializable holder of six strings, memo, tel, intro, latitude, longitude and bid, each with a
 * plain getter and setter and null until set.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

public class BusinessInfoResp implements Serializable {
    private String memo;
    private String tel;
    private String intro;
    /**
     * Coordinates are kept as text; a caller must parse them, and nothing here checks that they
     * are numeric.
     */
    private String latitude;
    private String longitude;
    private String bid;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }
}
