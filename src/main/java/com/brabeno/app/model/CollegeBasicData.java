/*
 * Pairs a text value with a text type tag; both are free strings, so interpreting data according
 * to dataType is left to the caller.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeBasicData implements Serializable {

    private String data;
    private String dataType;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
