/*
 * Pairs a province code and name with userCount, a primitive int that reads 0 until set and is
 * stored as given, with no check against negative values.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ProvinceUser implements Serializable {

    private String provinceCode;
    private String provinceName;
    private int userCount;

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
