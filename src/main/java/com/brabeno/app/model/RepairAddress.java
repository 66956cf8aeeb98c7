/*
 * Carries one repair address as a plain serializable bean: area and premises each as an id plus
 * display name, a free-text detail line, a coordinate pair and a user id. Every accessor reads or
 * writes its field directly, with no validation and no copying.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RepairAddress implements Serializable {

    private String areaId;
    private String areaName;
    private String detailAddress;
    /**
     * Latitude and longitude are kept as strings, so no number parsing or range check happens
     * here; null or any text is stored exactly as given.
     */
    private String latitude;
    private String longitude;
    private String premisesId;
    private String premisesName;
    private String userId;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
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

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
