/*
 * Wraps a list of Industry objects, each of which may carry its own nested children array.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class IndustryVo implements Serializable {

    private List<Industry> industryList;

    public List<Industry> getIndustryList() {
        return industryList;
    }

    public void setIndustryList(List<Industry> industryList) {
        this.industryList = industryList;
    }
}
