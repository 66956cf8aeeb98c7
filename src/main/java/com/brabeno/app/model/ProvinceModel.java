/*
 * Holds a district code and district name pair as a mutable bean; both start null and keep exactly
 * what was passed to the setters.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ProvinceModel implements Serializable {

    private String districtCode;
    private String districtName;

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
